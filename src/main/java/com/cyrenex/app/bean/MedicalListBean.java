/*
 * A nested model for a response with an int status and a msg list. Each MsgListBean carries ids, a
 * name and a list of NProductskudetailListBean rows, and each row holds an image string and
 * several value and fee strings. Every field has a plain getter and setter with no checks, so the
 * tree can be filled by a parser or built by hand. Reading a sku row means going status, then msg,
 * then n_productskudetail, and each level may be null until set.
 */
package com.cyrenex.app.bean;

import java.io.Serializable;
import java.util.List;

public class MedicalListBean implements Serializable {

    /**
     * Is 0 until set; nothing in this class interprets its values.
     */
    private int status;
    private List<MsgListBean> msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MsgListBean> getMsg() {
        return msg;
    }

    public void setMsg(List<MsgListBean> msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so entries can be created without an outer MedicalListBean instance.
     */
    public static class MsgListBean  {

        private String id;
        private String proid;
        private String cnname;
        /**
         * The getter and setter keep the same underscore spelling as this field, so any rename has
         * to touch all three.
         */
        private List<NProductskudetailListBean> n_productskudetail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProid() {
            return proid;
        }

        public void setProid(String proid) {
            this.proid = proid;
        }

        public String getCnname() {
            return cnname;
        }

        public void setCnname(String cnname) {
            this.cnname = cnname;
        }

        public List<NProductskudetailListBean> getN_productskudetail() {
            return n_productskudetail;
        }

        public void setN_productskudetail(List<NProductskudetailListBean> n_productskudetail) {
            this.n_productskudetail = n_productskudetail;
        }

        /**
         * Also static, nested in MsgListBean. Every field is a string, so sellvalue, sevicefee and
         * mediavalue must be parsed by callers before any arithmetic.
         */
        public static class NProductskudetailListBean {

            private String id;
            private String proskuid;
            private String cnname;
            private String skuviewimage;
            private String sellvalue;
            private String sevicefee;
            private String mediavalue;

            /**
             * These accessors are listed first but work like the rest: a plain read and write with
             * no validation.
             */
            public String getMediavalue() {
                return mediavalue;
            }

            public void setMediavalue(String mediavalue) {
                this.mediavalue = mediavalue;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProskuid() {
                return proskuid;
            }

            public void setProskuid(String proskuid) {
                this.proskuid = proskuid;
            }

            public String getCnname() {
                return cnname;
            }

            public void setCnname(String cnname) {
                this.cnname = cnname;
            }

            public String getSkuviewimage() {
                return skuviewimage;
            }

            public void setSkuviewimage(String skuviewimage) {
                this.skuviewimage = skuviewimage;
            }

            public String getSellvalue() {
                return sellvalue;
            }

            public void setSellvalue(String sellvalue) {
                this.sellvalue = sellvalue;
            }

            public String getSevicefee() {
                return sevicefee;
            }

            public void setSevicefee(String sevicefee) {
                this.sevicefee = sevicefee;
            }
        }
    }

}
