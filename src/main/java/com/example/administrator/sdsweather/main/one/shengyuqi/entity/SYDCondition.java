/*
 * Holds a nested tree of getter/setter beans: the outer object carries an int e, an untyped s and
 * an OBean o; OBean pairs a condition string with a WeatherBean; WeatherBean holds one set of
 * weather readings. Nothing here computes or validates anything. Each accessor reads or writes one
 * field, and instances share no state.
 */
package com.example.administrator.sdsweather.main.one.shengyuqi.entity;

public class SYDCondition {


    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int e;
    /**
     * Typed Object, so any value can be stored here, and callers must check or cast what getS
     * returns.
     */
    private Object s;
    /**
     * Null until setO is called, so callers reaching getO().getWeather() need to check both levels
     * for null.
     */
    private OBean o;

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public static class OBean {


        private String condition;
        private WeatherBean weather;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public WeatherBean getWeather() {
            return weather;
        }

        public void setWeather(WeatherBean weather) {
            this.weather = weather;
        }

        /**
         * Most fields here are typed Object, and their getters hand back Object whatever was
         * stored, so reading a number means casting to its runtime type.
         */
        public static class WeatherBean {

            private Object time;
            private String weather;
            private Object wdMax;
            private Object wdMin;
            private Object sdMax;
            private Object sdMin;
            private Object yl1h;
            private Object ssh;
            private Object fsMin;
            private Object fsMax;
            /**
             * The one primitive reading: it defaults to 0.0 when never set, and getWd cannot tell
             * that apart from a real zero.
             */
            private double wd;
            private Object sd;
            private Object yl;
            private Object fs;
            private Object fx;

            public Object getTime() {
                return time;
            }

            public void setTime(Object time) {
                this.time = time;
            }

            public String getWeather() {
                return weather;
            }

            public void setWeather(String weather) {
                this.weather = weather;
            }

            public Object getWdMax() {
                return wdMax;
            }

            /**
             * Takes an int but stores it in an Object field, so the value is boxed and getWdMax
             * returns an Integer; setWdMin, setFsMin, setFsMax and setFs work the same way.
             */
            public void setWdMax(int wdMax) {
                this.wdMax = wdMax;
            }

            public Object getWdMin() {
                return wdMin;
            }

            public void setWdMin(int wdMin) {
                this.wdMin = wdMin;
            }

            public Object getSdMax() {
                return sdMax;
            }

            /**
             * Unlike the int setters, this accepts any Object, so getSdMax may return any type.
             */
            public void setSdMax(Object sdMax) {
                this.sdMax = sdMax;
            }

            public Object getSdMin() {
                return sdMin;
            }

            public void setSdMin(Object sdMin) {
                this.sdMin = sdMin;
            }

            public Object getYl1h() {
                return yl1h;
            }

            public void setYl1h(Object yl1h) {
                this.yl1h = yl1h;
            }

            public Object getSsh() {
                return ssh;
            }

            public void setSsh(Object ssh) {
                this.ssh = ssh;
            }

            public Object getFsMin() {
                return fsMin;
            }

            public void setFsMin(int fsMin) {
                this.fsMin = fsMin;
            }

            public Object getFsMax() {
                return fsMax;
            }

            public void setFsMax(int fsMax) {
                this.fsMax = fsMax;
            }

            public double getWd() {
                return wd;
            }

            public void setWd(double wd) {
                this.wd = wd;
            }

            public Object getSd() {
                return sd;
            }

            public void setSd(Object sd) {
                this.sd = sd;
            }

            public Object getYl() {
                return yl;
            }

            public void setYl(Object yl) {
                this.yl = yl;
            }

            public Object getFs() {
                return fs;
            }

            public void setFs(int fs) {
                this.fs = fs;
            }

            public Object getFx() {
                return fx;
            }

            public void setFx(Object fx) {
                this.fx = fx;
            }
        }
    }
}
