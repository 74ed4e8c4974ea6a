/*
 * Holds nine string lists by reference in public fields, which the getters also return as they
 * are. Nothing checks that the lists line up by index.
 */
package com.example.dmanojkumar.sample.Utility;

import java.util.ArrayList;

public class RatingAdap {
    /**
     * Because these fields are public, any caller can replace or change the lists without going
     * through the constructor.
     */
    public ArrayList<String> id;
    public ArrayList<String> username;
    public ArrayList<String> imei;
    public ArrayList<String> prod_code;
    public ArrayList<String> vehi_name;
    public ArrayList<String> reason;
    public ArrayList<String> fb_reason;
    public ArrayList<String> type;
    public ArrayList<String> datetime;

    /**
     * The argument order differs from the field order: type and datetime come before fb_reason,
     * which is last. Positional callers must follow this signature, not the field list.
     */
    public RatingAdap(ArrayList<String> id, ArrayList<String> username, ArrayList<String> imei, ArrayList<String> prod_code, ArrayList<String> vehi_name, ArrayList<String> reason, ArrayList<String> type, ArrayList<String> datetime, ArrayList<String> fb_reason) {
        this.id = id;
        this.username = username;
        this.imei = imei;
        this.prod_code = prod_code;
        this.vehi_name = vehi_name;
        this.reason = reason;
        this.type = type;
        this.datetime = datetime;
        this.fb_reason = fb_reason;
    }

    public ArrayList<String> getId() {
        return id;
    }

    public ArrayList<String> getUsername() {
        return username;
    }

    public ArrayList<String> getImei() {
        return imei;
    }

    public ArrayList<String> getProd_code() {
        return prod_code;
    }

    public ArrayList<String> getVehi_name() {
        return vehi_name;
    }

    public ArrayList<String> getReason() {
        return reason;
    }

    public ArrayList<String> getType() {
        return type;
    }

    public ArrayList<String> getDatetime() {
        return datetime;
    }

    public ArrayList<String> getFb_reason() {
        return fb_reason;
    }
}
