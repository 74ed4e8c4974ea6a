/*
 * Carries five string lists side by side, stored by reference as the caller passed them and
 * returned unchanged by the getters. Nothing here checks that the lists have equal lengths, so
 * entry i in each list belongs to one record only if the caller built them in step.
 */
package com.example.dmanojkumar.sample.Utility;

import java.util.ArrayList;

public class GetNofication {

    ArrayList<String> user_name;
    ArrayList<String> imei_no;
    ArrayList<String> date_time;
    ArrayList<String> msg;
    ArrayList<String> flag;

    public GetNofication(ArrayList<String> user_name, ArrayList<String> imei_no, ArrayList<String> date_time,
                                ArrayList<String> msg, ArrayList<String> flag) {
        this.user_name = user_name;
        this.imei_no = imei_no;
        this.date_time = date_time;
        this.msg = msg;
        this.flag = flag;

    }

    public ArrayList<String> getUser_name() {
        return user_name;
    }

    public ArrayList<String> getImei_no() {
        return imei_no;
    }

    public ArrayList<String> getDate_time() {
        return date_time;
    }

    public ArrayList<String> getMsg() {
        return msg;
    }

    public ArrayList<String> getFlag() {
        return flag;
    }
}
