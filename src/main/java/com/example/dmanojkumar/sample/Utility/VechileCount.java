/*
 * Holds one of several unrelated groups of lists, chosen by which of its nine constructors is
 * called. Every field the chosen constructor skips stays null, or 0 for _id. Getters return the
 * stored references and setters replace them, so a change to a list is seen by everyone who holds
 * that same list.
 */
package com.example.dmanojkumar.sample.Utility;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class VechileCount {
    int _id;
    List<String> VechileType;
    String _phone_number;
    ArrayList<String> wrd;
    ArrayList<String> typ;
    ArrayList<String> count;
    List<String> material;
    List<String> mrp;
    List<String> Description;
    List<String> sno;
    List<Bitmap> bitmapImages;
    List<String> Rating;
    List<String> Flag;
    List<String> Materialcode;
    List<String> sapmaterial;

    /**
     * _phone_number is set only by this constructor and the next one.
     */
    public VechileCount(List<String> vechileType, String phone_number) {

        this.VechileType = vechileType;
        this._phone_number = phone_number;
    }

    /**
     * _id is set only here; the other constructors leave it at 0.
     */
    public VechileCount(int _id, List<String> vechileType, String _phone_number) {
        this._id = _id;
        this.VechileType = vechileType;
        this._phone_number = _phone_number;
    }

    public VechileCount(List<String> vechileType) {
        this.VechileType = vechileType;
    }

    /**
     * The argument order differs from the field order: Flag and Materialcode come before rating,
     * which is last.
     */
    public VechileCount(List<String> material, List<String> mrp, List<String> description, List<String> Flag, List<String> Materialcode, List<String> rating) {
        this.material = material;
        this.mrp = mrp;
        this.Description = description;
        this.Flag = Flag;
        this.Materialcode = Materialcode;
        this.Rating = rating;
    }

    /**
     * Works like the six-list form, but with sapmaterial in place of Flag and Materialcode.
     */
    public VechileCount(List<String> material, List<String> mrp, List<String> description, List<String> sapmaterial, List<String> rating) {
        this.material = material;
        this.mrp = mrp;
        this.Description = description;
        this.sapmaterial = sapmaterial;
        this.Rating = rating;

    }

    /**
     * Sets only the four product lists; Flag, Materialcode and sapmaterial stay null.
     */
    public VechileCount(List<String> material, List<String> mrp, List<String> description, List<String> rating) {
        this.material = material;
        this.mrp = mrp;
        this.Description = description;
        this.Rating = rating;
    }

    /**
     * This image form sets only bitmapImages and sno.
     */
    public VechileCount(List<Bitmap> bitmapImages, List<String> sno) {
        this.bitmapImages = bitmapImages;
        this.sno = sno;
    }

    /**
     * Sets only wrd, typ and count, which are the only ArrayList-typed fields and are read back
     * through getWrd, getTyp and getCount.
     */
    public VechileCount(ArrayList<String> wrd, ArrayList<String> typ, ArrayList<String> count) {
        this.wrd = wrd;
        this.typ = typ;
        this.count = count;
    }

    /**
     * Every field stays null, or 0 for _id, until setters fill some of the lists afterwards.
     */
    public VechileCount() {

    }


    public List<Bitmap> getBitmapImages() {
        return bitmapImages;
    }

    public List<String> getRating() {
        return Rating;
    }

    public List<String> getSno() {
        return sno;
    }

    public List<String> getVechileType() {
        return VechileType;
    }

    /**
     * Setters exist only for VechileType, Flag, Materialcode, sapmaterial, material, mrp and
     * Description. The other lists can be set only through a constructor.
     */
    public void setVechileType(List<String> vechileType) {
        VechileType = vechileType;
    }

    public List<String> getFlag() {
        return Flag;
    }

    public void setFlag(List<String> flag) {
        Flag = flag;
    }

    public List<String> getMaterialcode() {
        return Materialcode;
    }

    public void setMaterialcode(List<String> materialcode) {
        Materialcode = materialcode;
    }

    public List<String> getSapmaterial() {
        return sapmaterial;
    }

    public void setSapmaterial(List<String> sapmaterial) {
        this.sapmaterial = sapmaterial;
    }

    public List<String> getMaterial() {
        return material;
    }

    public void setMaterial(List<String> material) {
        this.material = material;
    }

    public List<String> getMrp() {
        return mrp;
    }

    public void setMrp(List<String> mrp) {
        this.mrp = mrp;
    }

    public List<String> getDescription() {
        return Description;
    }

    public void setDescription(List<String> description) {
        Description = description;
    }

    public ArrayList<String> getWrd() {
        return wrd;
    }

    public ArrayList<String> getTyp() {
        return typ;
    }

    public ArrayList<String> getCount() {
        return count;
    }
}
