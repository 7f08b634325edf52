/*
 * The stub server's endpoints for weather stations, live weather and forecasts (paths and
 * parameters as the net/*.java Retrofit interfaces give them). Part of the stand-in for the app's
 * backend.
 * Weather at a point is computed from the nearest station of the "weatherStation" table (its mean
 * temperature, humidity, wind) and the hour asked: a daily temperature wave, humidity rising as
 * the temperature falls, the sky from the humidity.
 */
package com.example.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

class WeatherRoutes {

    /** Farthest distance (degrees) from a station that still gets its weather. */
    static final double REACH = 2.0;

    static void register(StubServer server) {
        // WeatherNet.getAllSite: the stations of a level ("12" coarse, "13" fine) in a region;
        // ChanPinNet.getAllSite sends no level: all stations of the region. The region code
        // (province 370000, city 370100, county 370102) covers the stations whose code it begins.
        server.on("findAllStation", (request, store) -> {
            String region = request.param("code", "").replaceAll("(00)+$", "");
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> row : store.find("weatherStation", row -> request.param("level", String.valueOf(row.get("level"))).equals(row.get("level"))
                    && !region.isEmpty() && String.valueOf(row.get("regionCode")).startsWith(region))) {
                Map<String, Object> site = new LinkedHashMap<>();
                site.put("stationid", row.get("stationId"));
                site.put("name", row.get("name"));
                site.put("area", row.get("county"));
                site.put("lat", String.valueOf(row.get("lat")));
                site.put("lon", String.valueOf(row.get("lon")));
                answer.add(site);
            }
            return answer;
        });
        // indicatorNet.getSite: the stations near a point.
        server.on("findStationNear", (request, store) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> row : near(store, request.param("lat", ""), request.param("lon", ""), request.param("size", "0"))) {
                Map<String, Object> site = new LinkedHashMap<>();
                site.put("station_id_c", row.get("stationId"));
                site.put("station_name", row.get("name"));
                site.put("lat", row.get("lat"));
                site.put("lon", row.get("lon"));
                answer.add(site);
            }
            return answer;
        });
        // Hourly observations ("yyyyMMddHH00" → one item a station) of the whole hours inside
        // timeRange, for the stations named in stationids or those near lon/lat; "{}" when none.
        server.on("getSurfEleInNearByTimeRange", (request, store) -> {
            List<Map<String, Object>> stations;
            if (request.param("stationids", "").isEmpty()) {
                stations = near(store, request.param("lat", ""), request.param("lon", ""), request.param("size", "0"));
            } else {
                List<String> ids = java.util.Arrays.asList(request.param("stationids", "").split(","));
                stations = store.find("weatherStation", row -> ids.contains(String.valueOf(row.get("stationId"))));
            }
            String[] range = request.param("timeRange", "").split(",");
            Map<String, Object> answer = new java.util.TreeMap<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
            try {
                Calendar at = Calendar.getInstance();
                at.setTime(format.parse(range[0]));
                Date end = format.parse(range[1]);
                if (at.get(Calendar.MINUTE) != 0) {
                    at.add(Calendar.HOUR_OF_DAY, 1);
                }
                at.set(Calendar.MINUTE, 0);
                List<Date> hours = new ArrayList<>();
                for (; !at.getTime().after(end); at.add(Calendar.HOUR_OF_DAY, 1)) {
                    hours.add(at.getTime());
                }
                // Stations report hourly: a window inside one hour gets the observation of the hour it is in.
                at.add(Calendar.HOUR_OF_DAY, -1);
                if (hours.isEmpty() && !at.getTime().after(end)) {
                    hours.add(at.getTime());
                }
                for (Date hour : hours) {
                    at.setTime(hour);
                    List<Map<String, Object>> items = new ArrayList<>();
                    for (Map<String, Object> station : stations) {
                        items.add(observation(station, format.format(hour), at.get(Calendar.HOUR_OF_DAY)));
                    }
                    if (!items.isEmpty()) {
                        answer.put(format.format(hour), items);
                    }
                }
            } catch (java.text.ParseException | ArrayIndexOutOfBoundsException e) {
                return "{}";
            }
            return answer.isEmpty() ? "{}" : answer;
        });
        server.on("weather/forecast", (request, store) -> {
            Map<String, Object> station = nearest(store, request.param("latitude", ""), request.param("longitude", ""));
            Map<String, Object> answer = new LinkedHashMap<>();
            if (station == null) {
                answer.put("status", 0);
                return answer;
            }
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            double temp = temperature(station, hour);
            double humidity = humidity(station, hour);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("temperature", round(temp));
            data.put("feel_temperature", round(temp - num(station, "wind") / 2));
            data.put("humidity", String.valueOf(humidity / 100));
            data.put("skycon", skycon(humidity));
            data.put("minutely_desc", humidity >= 85 ? "未来两小时有小雨" : "未来两小时不会下雨");
            data.put("uv", humidity >= 70 ? "弱" : "中等");
            data.put("pm25", String.valueOf((int) num(station, "pm25")));
            data.put("wind_speed", String.valueOf(num(station, "wind")));
            data.put("cloudrate", String.valueOf(Math.min(1.0, Math.max(0, (humidity - 40) / 50))));
            data.put("wind_direct", direction(num(station, "windDir")));
            answer.put("status", 1);
            answer.put("data", data);
            return answer;
        });
        // Gridded forecast: every 3 h from the start to the end of "time" (yyyyMMddHHmm,yyyyMMddHHmm).
        server.on("getRefineGridPoint24h3ByTime", (request, store) -> {
            Map<String, Object> station = nearest(store, request.param("lat", ""), request.param("lon", ""));
            List<Map<String, Object>> items = new ArrayList<>();
            String[] range = request.param("time", "").split(",");
            if (station == null || range.length != 2) {
                return items;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
            Calendar at = Calendar.getInstance();
            at.setTime(format.parse(range[0]));
            Date end = format.parse(range[1]);
            double wind = num(station, "wind");
            double from = Math.toRadians(num(station, "windDir"));
            while (!at.getTime().after(end)) {
                int hour = at.get(Calendar.HOUR_OF_DAY);
                double humidity = humidity(station, hour);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("time", format.format(at.getTime()));
                item.put("temp", temperature(station, hour));
                // The wind blows from windDir: its vector points the other way.
                item.put("u", -wind * Math.sin(from));
                item.put("v", -wind * Math.cos(from));
                item.put("pre_3h", rain(humidity));
                items.add(item);
                at.add(Calendar.HOUR_OF_DAY, 3);
            }
            return items;
        });
        // WeatherNet.getMainCityBeanInNearByTime (type OCF1H): the hours of timeRange at the station
        // nearest lon/lat. Asked with size 1, the station's hours (HourWeatherModel: ybtime, tem,
        // weather, ff_level/dd_level the wind); else the short form (houtYBModel): ja the weather
        // code, jb the temperature, jc/jd the wind, je the rain.
        server.on("getOCFInNearByTimeRange", (request, store) -> {
            Map<String, Object> station = nearest(store, request.param("lat", ""), request.param("lon", ""));
            List<Map<String, Object>> items = new ArrayList<>();
            String[] range = request.param("timeRange", "").split(",");
            if (station == null || range.length != 2) {
                return items;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
            Calendar at = Calendar.getInstance();
            at.setTime(format.parse(range[0]));
            at.set(Calendar.MINUTE, 0);
            Date end = format.parse(range[1]);
            while (!at.getTime().after(end)) {
                int hour = at.get(Calendar.HOUR_OF_DAY);
                double humidity = humidity(station, hour);
                Map<String, Object> item = new LinkedHashMap<>();
                if ("1".equals(request.param("size"))) {
                    item.put("stationid", station.get("stationId"));
                    item.put("name", station.get("name"));
                    item.put("ybtime", format.format(at.getTime()));
                    item.put("tem", (double) Math.round(temperature(station, hour)));
                    item.put("rain", rain(humidity));
                    item.put("rh", Math.round(humidity));
                    item.put("ff_level", String.valueOf(num(station, "wind")));
                    item.put("dd_level", String.valueOf(num(station, "windDir")));
                    item.put("weather", (double) weatherCode(humidity));
                    items.add(item);
                    at.add(Calendar.HOUR_OF_DAY, 1);
                    continue;
                }
                item.put("ja", String.valueOf(weatherCode(humidity)));
                item.put("jb", String.valueOf((double) Math.round(temperature(station, hour))));
                item.put("jc", String.valueOf(num(station, "windDir")));
                item.put("jd", String.valueOf(num(station, "wind")));
                item.put("je", String.valueOf(rain(humidity)));
                item.put("jf", format.format(at.getTime()));
                items.add(item);
                at.add(Calendar.HOUR_OF_DAY, 1);
            }
            return items;
        });
        // WeatherNet.getSDWeather: the 12-hour forecasts of the stations named (as for the whole country).
        server.on("getCityForcastInNearByTimeRange", (request, store) -> forecasts(store, request.param("stationids", "")));
        // WeatherNet.findYb1: the next 24 hours ("HH:00") of the county addr (else the city), e "0" when unknown.
        server.on("forecastWebAction.do?findYb1", (request, store) -> {
            Map<String, Object> station = byPlace(store, request.param("city", ""), request.param("addr", ""));
            List<Map<String, Object>> hours = new ArrayList<>();
            Calendar at = Calendar.getInstance();
            for (int i = 0; station != null && i < 24; i++) {
                at.add(Calendar.HOUR_OF_DAY, 1);
                int hour = at.get(Calendar.HOUR_OF_DAY);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("time", String.format("%02d:00", hour));
                item.put("temp", round(temperature(station, hour)));
                item.put("windSpeed", String.valueOf(num(station, "wind")));
                item.put("humi", String.valueOf(Math.round(humidity(station, hour))));
                hours.add(item);
            }
            return Store.answer(station == null ? 0 : 1, hours);
        });
        // WeatherNet.findYb10: the next ten days ("yyyy-MM-dd 08"), each a little warmer, with the rain of 08 h.
        server.on("forecastWebAction.do?findYb10", (request, store) -> {
            Map<String, Object> station = byPlace(store, request.param("city", ""), request.param("addr", ""));
            List<Map<String, Object>> days = new ArrayList<>();
            Calendar at = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 08");
            for (int i = 0; station != null && i < 10; i++) {
                at.add(Calendar.DATE, 1);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("time", format.format(at.getTime()));
                item.put("temp", round(temperature(station, 15) + i * 0.5));
                item.put("rainfall", String.valueOf(rain(humidity(station, 8))));
                item.put("humi", String.valueOf(Math.round(humidity(station, 8))));
                days.add(item);
            }
            return Store.answer(station == null ? 0 : 1, days);
        });
        // Minute and hourly rain at "lon,lat": rain falls in the hours whose humidity reaches 85 %.
        server.on("data.php", (request, store) -> {
            String[] lonlat = request.param("lonlat", "").split(",");
            Map<String, Object> station = lonlat.length == 2 ? nearest(store, lonlat[1], lonlat[0]) : null;
            Map<String, Object> answer = new LinkedHashMap<>();
            if (station == null) {
                answer.put("status", "failed");
                return answer;
            }
            Calendar at = Calendar.getInstance();
            answer.put("status", "ok");
            answer.put("server_time", at.getTimeInMillis());
            double now = rain(humidity(station, at.get(Calendar.HOUR_OF_DAY)));
            List<Double> minutes = new ArrayList<>();
            for (int i = 0; i < 120; i++) {
                minutes.add(Math.round(now * Math.sin(Math.PI * (i + 1) / 121) * 100) / 100.0);
            }
            Map<String, Object> minutely = new LinkedHashMap<>();
            minutely.put("status", "ok");
            minutely.put("description", now > 0 ? "未来两小时有雨" : "未来两小时不会下雨");
            minutely.put("precipitation_2h", minutes);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00");
            List<Map<String, Object>> hours = new ArrayList<>();
            for (int i = 0; i < 36; i++) {
                Map<String, Object> hour = new LinkedHashMap<>();
                hour.put("datetime", format.format(at.getTime()));
                hour.put("value", rain(humidity(station, at.get(Calendar.HOUR_OF_DAY))));
                hours.add(hour);
                at.add(Calendar.HOUR_OF_DAY, 1);
            }
            Map<String, Object> hourly = new LinkedHashMap<>();
            hourly.put("status", "ok");
            hourly.put("description", "未来36小时降水");
            hourly.put("precipitation", hours);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("minutely", minutely);
            result.put("hourly", hourly);
            answer.put("result", result);
            return answer;
        });
    }

    /** The stations within reach of lat/lon, nearest first, at most "size" of them. */
    static List<Map<String, Object>> near(Store store, String lat, String lon, String size) {
        List<Map<String, Object>> rows = new ArrayList<>();
        double la;
        double lo;
        int max;
        try {
            la = Double.parseDouble(lat);
            lo = Double.parseDouble(lon);
            max = Integer.parseInt(size);
        } catch (NumberFormatException e) {
            return rows;
        }
        for (Map<String, Object> row : store.table("weatherStation")) {
            if (Math.hypot(num(row, "lat") - la, num(row, "lon") - lo) <= REACH) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Double.compare(Math.hypot(num(a, "lat") - la, num(a, "lon") - lo),
                Math.hypot(num(b, "lat") - la, num(b, "lon") - lo)));
        return rows.subList(0, Math.min(max, rows.size()));
    }

    /** One hourly observation of a station, as the surface-element service gives it. */
    static Map<String, Object> observation(Map<String, Object> station, String hourKey, int hour) {
        double humidity = humidity(station, hour);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("station_id_c", station.get("stationId"));
        item.put("station_name", station.get("name"));
        item.put("lat", station.get("lat"));
        item.put("lon", station.get("lon"));
        item.put("datetime", hourKey);
        item.put("tem", Double.valueOf(round(temperature(station, hour))));
        item.put("rhu", Math.round(humidity));
        item.put("pre_1h", rain(humidity));
        item.put("win_s_avg_2mi", num(station, "wind"));
        item.put("win_d_avg_2mi", num(station, "windDir"));
        item.put("win_s_max", num(station, "wind") + 2);
        item.put("win_d_s_max", num(station, "windDir"));
        item.put("vis_hor_1mi", Math.round(30000 - 250 * humidity));
        return item;
    }

    /**
     * The 12-hour forecasts of the stations named (getQGCityForcastInNearByTimeRange by
     * stationids): from tonight (today 20:00) for seven days, alternating 08:00 and 20:00 ends;
     * each day a little warmer than the last, the weather code from the humidity.
     */
    static List<Map<String, Object>> forecasts(Store store, String stationids) {
        List<String> ids = java.util.Arrays.asList(stationids.split(","));
        List<Map<String, Object>> rows = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        for (Map<String, Object> station : store.find("weatherStation", row -> ids.contains(String.valueOf(row.get("stationId"))))) {
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, 20);
            at.set(Calendar.MINUTE, 0);
            String issued = new SimpleDateFormat("yyyyMMdd").format(at.getTime()) + "0800";
            double humidity = num(station, "humidity");
            for (int i = 0; i < 14; i++) {
                double warmer = i / 2 * 0.5;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("stationid", station.get("stationId"));
                row.put("qbtime", issued);
                row.put("ybtime", format.format(at.getTime()));
                row.put("tem_max", Double.valueOf(round(temperature(station, 15) + warmer)));
                row.put("tem_min", Double.valueOf(round(temperature(station, 3) + warmer)));
                row.put("wep_12h", (double) weatherCode(humidity));
                row.put("win_d_avg_12h", num(station, "windDir"));
                row.put("win_s_avg_12h", num(station, "wind"));
                rows.add(row);
                at.add(Calendar.HOUR_OF_DAY, 12);
            }
        }
        return rows;
    }

    /** Rain (mm/h) at a humidity: none below 85 %, then 0.5 mm/h for each point above 80. */
    static double rain(double humidity) {
        return humidity >= 85 ? Math.round((humidity - 80) / 2 * 10) / 10.0 : 0.0;
    }

    /** The station of the county (addr), else of the city ("济南市" finds 济南), or null. */
    static Map<String, Object> byPlace(Store store, String city, String addr) {
        for (Map<String, Object> row : store.table("weatherStation")) {
            if (!addr.isEmpty() && addr.equals(row.get("county"))) {
                return row;
            }
        }
        for (Map<String, Object> row : store.table("weatherStation")) {
            if (!city.isEmpty() && city.replace("市", "").equals(row.get("name"))) {
                return row;
            }
        }
        return null;
    }

    /** The station nearest to the point, or null when the point is unreadable or out of reach. */
    static Map<String, Object> nearest(Store store, String lat, String lon) {
        double la;
        double lo;
        try {
            la = Double.parseDouble(lat);
            lo = Double.parseDouble(lon);
        } catch (NumberFormatException e) {
            return null;
        }
        Map<String, Object> best = null;
        double bestDistance = REACH;
        for (Map<String, Object> row : store.table("weatherStation")) {
            double d = Math.hypot(num(row, "lat") - la, num(row, "lon") - lo);
            if (d <= bestDistance) {
                best = row;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Mean temperature plus a daily wave of ±5 °C, warmest at 15 h. */
    static double temperature(Map<String, Object> station, int hour) {
        return num(station, "temp") + 5 * Math.cos(2 * Math.PI * (hour - 15) / 24);
    }

    /** Mean humidity less 15 % at the warmest hour, more at night, in 0..100. */
    static double humidity(Map<String, Object> station, int hour) {
        return Math.max(0, Math.min(100, num(station, "humidity") - 15 * Math.cos(2 * Math.PI * (hour - 15) / 24)));
    }

    /** The weather code at a humidity: 0 clear, 1 cloudy, 2 overcast, 7 light rain. */
    static int weatherCode(double humidity) {
        return humidity >= 85 ? 7 : humidity >= 70 ? 2 : humidity >= 55 ? 1 : 0;
    }

    static String skycon(double humidity) {
        return humidity >= 85 ? "LIGHT_RAIN" : humidity >= 70 ? "CLOUDY" : humidity >= 55 ? "PARTLY_CLOUDY_DAY" : "CLEAR_DAY";
    }

    static String direction(double degrees) {
        String[] names = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
        return names[(int) Math.round(degrees / 45) % 8];
    }

    static String round(double value) {
        return String.valueOf(Math.round(value * 10) / 10.0);
    }

    static double num(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }
}
