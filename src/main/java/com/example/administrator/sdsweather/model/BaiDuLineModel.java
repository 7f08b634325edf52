package com.example.administrator.sdsweather.model;

import java.util.List;

/** A driving route answer (ChanPinNet.getBaiduLine): status 0 with the routes, 7 when there is none. */
public class BaiDuLineModel {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RoutesBean> routes;

        public List<RoutesBean> getRoutes() {
            return routes;
        }
    }

    /** One route: its length in metres, its time in seconds and its steps. */
    public static class RoutesBean {
        private int distance;
        private int duration;
        private List<StepsBean> steps;

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }

        public List<StepsBean> getSteps() {
            return steps;
        }
    }

    /** One step: what to do and its points ("lng,lat;lng,lat..."). */
    public static class StepsBean {
        private String instruction;
        private String path;

        public String getInstruction() {
            return instruction;
        }

        public String getPath() {
            return path;
        }
    }
}
