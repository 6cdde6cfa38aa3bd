/*
 * Standalone envelope, not a Result, with a code and a UserGrade list of id and name pairs.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class UserGradeResult {

    public int code;
    public ArrayList<UserGrade> data;

    public class UserGrade {

        public String grade_id;
        public String grade_name;

    }
}
