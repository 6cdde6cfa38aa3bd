/*
 * Version record. Per its notes, update_status uses 1 for update, 2 for forced and 3 for none,
 * while status follows a separate 0 or 1 scheme.
 */
package com.cyrenex.app.bean;

public class VersionInfo {

    public int id;
    public int version_code;
    public String version_name;
    public int update_status;   // 自定义状态 //  int   1 为需要更新 2为强制更新 3 为不需要更新
    public int app_type;
    public String update_url;
    //版本更新状态0新某些版本需要强制更新 1只是更新版本
    public int status;
    public String update_intro;
    public long update_time;
    public long create_time;
}
