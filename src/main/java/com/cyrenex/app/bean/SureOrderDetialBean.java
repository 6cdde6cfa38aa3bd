/*
 * Mutable order-confirmation bean with paired getters and setters. The top level holds a status,
 * an order number, a PersoninfoListBean and a DataListBean. DataListBean mixes double amounts with
 * string fields and nests SbdetailListBean, which holds a list of SbListBean rows and one
 * ZtotalListBean. Each SbListBean row pairs a CompanyListBean and a PersonListBean of the same
 * money and bili shape. Getters return stored references, and setters replace them without
 * copying, so nested objects are shared with whoever set or read them.
 */
package com.cyrenex.app.bean;

import java.util.List;

public class SureOrderDetialBean {


    /**
     * Null until setData is called or a deserializer fills it; getData returns it as it is.
     */
    private DataListBean data;
    /**
     * Reads 0 until a value is set.
     */
    private int status;
    private PersoninfoListBean personinfo;
    /**
     * Held as a string, and the setter checks no format.
     */
    private String ordernumber;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public PersoninfoListBean getPersoninfo() {
        return personinfo;
    }

    public void setPersoninfo(PersoninfoListBean personinfo) {
        this.personinfo = personinfo;
    }

    public DataListBean getData() {
        return data;
    }

    public void setData(DataListBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing SureOrderDetialBean; it holds
     * only name and idcard strings, both null until set.
     */
    public static class PersoninfoListBean {

        private String name;
        private String idcard;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }
    }

    /**
     * Static nested block of amounts and labels. The double fields start at 0.0 and the String
     * fields at null, so a double that was never set reads as 0.0, and callers cannot tell it
     * apart from a real zero.
     */
    public static class DataListBean {

        private double yhamount;
        private double totalpay;
        /**
         * Some figures here are strings while sibling figures are doubles. String ones must be
         * parsed before arithmetic, and Double.parseDouble throws NumberFormatException on text
         * that is not a number.
         */
        private String dfgz;
        private String cbarea;
        private String dfgzjishu;
        /**
         * The one nested object in DataListBean. It is null until set, so getSbdetail().getSb()
         * needs a null check at each step.
         */
        private SbdetailListBean sbdetail;
        private String geshui;
        private String gjjjishu;
        private String sbjishu;
        private double grgjj;
        private double gsgjj;
        private String isfirst;
        private String isvip;
        private String pro;
        private double grsb;
        private double gssb;
        private String cbj;
        private String ghfee;
        private double fwf;
        private String zzs;

        /**
         * Flags such as isfirst and isvip are strings, so they are compared as text, not as
         * booleans.
         */
        public String getIsfirst() {
            return isfirst;
        }

        public void setIsfirst(String isfirst) {
            this.isfirst = isfirst;
        }

        public String getIsvip() {
            return isvip;
        }

        public void setIsvip(String isvip) {
            this.isvip = isvip;
        }

        public String getCbarea() {
            return cbarea;
        }

        public void setCbarea(String cbarea) {
            this.cbarea = cbarea;
        }

        public String getSbjishu() {
            return sbjishu;
        }

        public void setSbjishu(String sbjishu) {
            this.sbjishu = sbjishu;
        }

        public String getGeshui() {
            return geshui;
        }

        public void setGeshui(String geshui) {
            this.geshui = geshui;
        }

        public double getGrsb() {
            return grsb;
        }

        public void setGrsb(double grsb) {
            this.grsb = grsb;
        }

        public double getGssb() {
            return gssb;
        }

        public void setGssb(double gssb) {
            this.gssb = gssb;
        }

        public String getGjjjishu() {
            return gjjjishu;
        }

        public void setGjjjishu(String gjjjishu) {
            this.gjjjishu = gjjjishu;
        }

        public double getGrgjj() {
            return grgjj;
        }

        public void setGrgjj(double grgjj) {
            this.grgjj = grgjj;
        }

        public double getGsgjj() {
            return gsgjj;
        }

        public void setGsgjj(double gsgjj) {
            this.gsgjj = gsgjj;
        }

        public String getDfgzjishu() {
            return dfgzjishu;
        }

        public void setDfgzjishu(String dfgzjishu) {
            this.dfgzjishu = dfgzjishu;
        }

        public String getDfgz() {
            return dfgz;
        }

        public void setDfgz(String dfgz) {
            this.dfgz = dfgz;
        }

        public String getCbj() {
            return cbj;
        }

        public void setCbj(String cbj) {
            this.cbj = cbj;
        }

        public String getGhfee() {
            return ghfee;
        }

        public void setGhfee(String ghfee) {
            this.ghfee = ghfee;
        }

        public double getFwf() {
            return fwf;
        }

        public void setFwf(double fwf) {
            this.fwf = fwf;
        }

        public String getZzs() {
            return zzs;
        }

        public void setZzs(String zzs) {
            this.zzs = zzs;
        }

        /**
         * This pro is separate from the pro on each SbListBean row.
         */
        public String getPro() {
            return pro;
        }

        public void setPro(String pro) {
            this.pro = pro;
        }

        public SbdetailListBean getSbdetail() {
            return sbdetail;
        }

        public void setSbdetail(SbdetailListBean sbdetail) {
            this.sbdetail = sbdetail;
        }

        public double getYhamount() {
            return yhamount;
        }

        public void setYhamount(double yhamount) {
            this.yhamount = yhamount;
        }

        /**
         * Stored exactly as set; nothing here derives it from the other amounts.
         */
        public double getTotalpay() {
            return totalpay;
        }

        public void setTotalpay(double totalpay) {
            this.totalpay = totalpay;
        }


        /**
         * Groups the per-row entries in sb with one summary in ztotal; both start null.
         */
        public static class SbdetailListBean {

            /**
             * The setter stores the caller's list directly, so later changes to that list show
             * through getSb.
             */
            private List<SbListBean> sb;
            private ZtotalListBean ztotal;

            public List<SbListBean> getSb() {
                return sb;
            }

            public void setSb(List<SbListBean> sb) {
                this.sb = sb;
            }

            public ZtotalListBean getZtotal() {
                return ztotal;
            }

            public void setZtotal(ZtotalListBean ztotal) {
                this.ztotal = ztotal;
            }

            /**
             * Summary whose company and person are strings but whose total is a double defaulting
             * to 0.0.
             */
            public static class ZtotalListBean {

                private String company;
                private double total;
                private String person;

                public String getPerson() {
                    return person;
                }

                public void setPerson(String person) {
                    this.person = person;
                }

                public String getCompany() {
                    return company;
                }

                public void setCompany(String company) {
                    this.company = company;
                }

                public double getTotal() {
                    return total;
                }

                public void setTotal(double total) {
                    this.total = total;
                }
            }


            /**
             * One row holding a jishu string, a pro string, and a company share and a person
             * share.
             */
            public static class SbListBean {

                private CompanyListBean company;
                private String jishu;
                private String pro;
                private PersonListBean person;

                public String getPro() {
                    return pro;
                }

                public void setPro(String pro) {
                    this.pro = pro;
                }

                public String getJishu() {
                    return jishu;
                }

                public void setJishu(String jishu) {
                    this.jishu = jishu;
                }

                public PersonListBean getPerson() {
                    return person;
                }

                public void setPerson(PersonListBean person) {
                    this.person = person;
                }

                public CompanyListBean getCompany() {
                    return company;
                }

                public void setCompany(CompanyListBean company) {
                    this.company = company;
                }

                /**
                 * CompanyListBean and PersonListBean have the same two string fields but are
                 * separate types, so neither can be assigned where the other is expected.
                 */
                public static class CompanyListBean {

                    private String money;
                    private String bili;

                    public String getBili() {
                        return bili;
                    }

                    public void setBili(String bili) {
                        this.bili = bili;
                    }

                    public String getMoney() {
                        return money;
                    }

                    public void setMoney(String money) {
                        this.money = money;
                    }
                }

                /**
                 * Same money and bili strings as CompanyListBean, both kept as text.
                 */
                public static class PersonListBean {

                    private String money;
                    private String bili;

                    public String getBili() {
                        return bili;
                    }

                    public void setBili(String bili) {
                        this.bili = bili;
                    }

                    public String getMoney() {
                        return money;
                    }

                    public void setMoney(String money) {
                        this.money = money;
                    }
                }
            }
        }
    }
}
