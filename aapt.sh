#!/bin/bash
# Links the app's resources and assets with those of its AARs: R classes for every package, and the resource APK for Robolectric.
set -e
t=target; mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pk=()
for f in $t/aars/*.aar; do n=$(basename $f .aar); [ -d $t/aar/$n ] || unzip -qo $f -d $t/aar/$n; done
for f in $t/test-aars/*.aar; do [ -f $t/aars/${f##*/} ] || unzip -p $f classes.jar > $t/test-lib-${f##*/}.jar; done
for j in $t/test-lib-*.jar; do (cd $t/test-classes && unzip -qo ../../$j -x "META-INF/*"); done
# aapt takes no <id> shorthand in values: write it as an item
sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' $t/aar/*/res/values/values.xml
for d in $t/aar/*/; do
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  [ -d $d/res ] && res+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk+=($p)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages $(IFS=:; echo "${pk[*]}") -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=lgb.rolon.mechApp
P
