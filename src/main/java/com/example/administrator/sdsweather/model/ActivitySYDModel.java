/*
 * Holds an int, an OBean and an untyped value behind plain getters and setters with no checks, so
 * a fresh instance reads 0 and null until its setters run. The nested OBean keeps six independent
 * string lists, one per Chinese-named property, and no code here links them.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

public class ActivitySYDModel {

    private int e;
    private OBean o;
    /**
     * Typed as Object, so any value fits; code reading it must test the runtime type or cast it
     * itself.
     */
    private Object s;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public static class OBean {
        /**
         * Each of the six lists is stored by reference exactly as passed to its setter and
         * returned unchanged. A null stays null, and later edits to the caller's list show through
         * here.
         */
        private List<String> 喷药;
        private List<String> 灌溉;
        private List<String> 施肥;
        private List<String> 晾晒;
        private List<String> 播种;
        private List<String> 收获;

        public List<String> get喷药() {
            return 喷药;
        }

        public void set喷药(List<String> 喷药) {
            this.喷药 = 喷药;
        }

        public List<String> get灌溉() {
            return 灌溉;
        }

        public void set灌溉(List<String> 灌溉) {
            this.灌溉 = 灌溉;
        }

        public List<String> get施肥() {
            return 施肥;
        }

        public void set施肥(List<String> 施肥) {
            this.施肥 = 施肥;
        }

        public List<String> get晾晒() {
            return 晾晒;
        }

        public void set晾晒(List<String> 晾晒) {
            this.晾晒 = 晾晒;
        }

        public List<String> get播种() {
            return 播种;
        }

        public void set播种(List<String> 播种) {
            this.播种 = 播种;
        }

        public List<String> get收获() {
            return 收获;
        }

        public void set收获(List<String> 收获) {
            this.收获 = 收获;
        }
    }
}
