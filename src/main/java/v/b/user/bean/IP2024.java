/*
 * Plain holder for an ip string, a ret string and a data list of strings. Each starts null, and
 * its getter returns it exactly as stored.
 */
package v.b.user.bean;

import java.util.List;

public class IP2024 {


    private List<String> data;
    private String ip;
    private String ret;

    public List<String> getData() {
        return data;
    }

    public String getIp() {
        return ip;
    }

    public String getRet() {
        return ret;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
