/*
 * Carries one game's ten fields as strings, exactly as the caller passes them. Getters exist only
 * for the seven fields that the home list shows or sends on; the Hindi name, message status and
 * chart URL are stored but can be read only from inside the package.
 */
package com.rendaza.milangames.Model;

/** One game row of the dashboard answer. */
public class HomeModel {
    String game_id;
    String game_name;
    String game_name_hindi;
    String open_time;
    String close_time;
    String msg;
    String msg_status;
    String open_result;
    String close_result;
    String web_chart_url;

    /**
     * All ten parameters are strings in a fixed order, so swapping two arguments still compiles
     * and silently mixes up fields.
     */
    public HomeModel(String game_id, String game_name, String game_name_hindi, String open_time, String close_time,
                     String msg, String msg_status, String open_result, String close_result, String web_chart_url) {
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_name_hindi = game_name_hindi;
        this.open_time = open_time;
        this.close_time = close_time;
        this.msg = msg;
        this.msg_status = msg_status;
        this.open_result = open_result;
        this.close_result = close_result;
        this.web_chart_url = web_chart_url;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpen_result() {
        return open_result;
    }

    public String getClose_result() {
        return close_result;
    }
}
