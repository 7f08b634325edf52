package com.example.administrator.sdsweather.main.one.shengyuqi.entity;

/** A server answer: one advice item; e is 1 on success, s the forecast time it belongs to. */
public class JianYi {

    private int e;
    private Object s;
    private OBean o;

    public int getE() {
        return e;
    }

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {
        /** -1 when none */
        private int level;
        private String message;
        private String did;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getMessage() {
            return message;
        }

        public String getDid() {
            return did;
        }
    }
}
