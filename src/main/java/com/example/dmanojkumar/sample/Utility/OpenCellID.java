/*
 * Looks up a cell tower's latitude and longitude over HTTP. Callers set mcc, mnc, cell id and lac,
 * then call GetOpenCellID. That method builds the query URL, reads the whole response into one
 * string and cuts the coordinates out at fixed offsets around the "lat", "lon" and "mcc" markers.
 * Results stay in fields and are read back through isError and getLocation.
 */
package com.example.dmanojkumar.sample.Utility;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OpenCellID {

    String GetOpenCellID_fullresult;
    String mcc;
    String mnc;
    String cellid;
    String lac;
    String strURLSent;
    String latitude;
    String longitude;
    /**
     * Null until GetOpenCellID has run; after that it is true only when the request failed.
     */
    Boolean error;

    public Boolean isError() {
        return error;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setCellID(int cellId) {
        cellid = String.valueOf(cellId);
    }

    public void setCellLac(int cellLac) {
        lac = String.valueOf(cellLac);
    }

    public String getLocation() {
        return latitude + " : " + longitude;
    }

    public void groupURLSent() {
        // Any parameter that has not been set yet appears in the URL as the text "null".
        strURLSent = System.getProperty("opencellid.url", "http://opencellid.org") + "/cell/get?key=YOUR_OPENCELLID_API_KEY&mcc=" + this.mcc
                + "&mnc=" + this.mnc + "&cellid=" + this.cellid + "&lac=" + this.lac;
    }

    public String getstrURLSent() {
        return strURLSent;
    }

    public String getGetOpenCellID_fullresult() {
        return this.GetOpenCellID_fullresult;
    }

    public void GetOpenCellID() throws Exception {

        try {
            groupURLSent();
            GetOpenCellID_fullresult = "";
            StringBuilder sb = new StringBuilder();
            String URLConsulta;
            URLConsulta = strURLSent;
            HttpURLConnection urlConnection = null;

            try {
                URL url = new URL(URLConsulta);
                urlConnection = (HttpURLConnection) url.openConnection();

                InputStream in = urlConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(in);

                BufferedReader reader = new BufferedReader(isw);
                String str = "";
                // readLine drops line terminators, so the lines are joined with no separator and
                // the stored result normally holds a single line.
                while ((str = reader.readLine()) != null) {
                    GetOpenCellID_fullresult = GetOpenCellID_fullresult + str;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // This sentinel is what spliteResult turns into error = true.
                GetOpenCellID_fullresult = "err";
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            spliteResult();

        } catch (Exception e) {
            // Parsing failures such as out-of-range substring bounds land here and are printed and
            // swallowed, leaving latitude and longitude unchanged.
            System.out.println(e.getMessage().toString());
        }
    }

    private void spliteResult() {
        if (GetOpenCellID_fullresult.equalsIgnoreCase("err")){
            this.error = true;
        }else {
            this.error = false;
            String[] lines;
            lines = GetOpenCellID_fullresult.split("\n");
            Integer indexlat = 0;
            Integer imprimirlocation = 0;
            // The last line containing "lat" wins, and imprimirlocation records whether any line
            // matched at all.
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].contains("lat")) {
                    indexlat = i;
                    imprimirlocation = 1;
                }
            }
            // An index of 0 alone cannot tell a match on the first line from no match, so the flag
            // separates the two cases.
            if ((indexlat == 0) && (imprimirlocation == 1)) {
                // Latitude runs from 5 characters after "lat" to 3 before "lon", and longitude
                // from 5 after "lon" to 2 before "mcc". For example, with "lat" at index 10,
                // latitude starts at index 15. If "lon" or "mcc" is missing, the end index goes
                // negative and substring throws.
                latitude = lines[indexlat].substring(lines[indexlat].indexOf("lat") + 5, lines[indexlat].indexOf("lon") - 3);
                longitude = lines[indexlat].substring(lines[indexlat].indexOf("lon") + 5, lines[indexlat].indexOf("mcc") - 2);
            } else {
                // No line mentioned "lat", so both coordinates fall back to "0".
                if ((indexlat == 0)) {
                    latitude = "0";
                    longitude = "0";
                } else {
                    latitude = lines[indexlat].substring(lines[indexlat].indexOf("lat") + 5, lines[indexlat].indexOf("lon") - 3);
                    longitude = lines[indexlat].substring(lines[indexlat].indexOf("lon") + 5, lines[indexlat].indexOf("mcc") - 2);
                }
            }
            System.out.print(longitude);
        }
    }

    /**
     * Returns the value of the first child node of the first tagName element under element, or
     * null when either one is missing.
     */
    protected String getString(String tagName, Element element) {


        NodeList list = element.getElementsByTagName(tagName);
        if (list != null && list.getLength() > 0) {
            NodeList subList = list.item(0).getChildNodes();

            if (subList != null && subList.getLength() > 0) {
                return subList.item(0).getNodeValue();
            }
        }

        return null;
    }
}
