// Stand-in for CityPickerView (com.lljjcoder, city picker): the picker's title, data and levels.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

public class CustomConfig {
    /** How many levels are picked: PRO_CITY_DIS is province, city and district. */
    public enum WheelType {
        PRO_CITY_DIS
    }

    private final String title;
    private final List<CustomCityData> cityData;
    private final WheelType wheelType;

    private CustomConfig(Builder builder) {
        title = builder.title;
        cityData = builder.cityData;
        wheelType = builder.wheelType;
    }

    public String getTitle() {
        return title;
    }

    public List<CustomCityData> getCityData() {
        return cityData;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    /** The wheel look settings (visible rows, cyclic wheels, shadows) are taken and not used: the stand-in picks from lists. */
    public static class Builder {
        private String title = "";
        private List<CustomCityData> cityData = new ArrayList<>();
        private WheelType wheelType = WheelType.PRO_CITY_DIS;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder setCityData(List<CustomCityData> cityData) {
            this.cityData = cityData;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder drawShadows(boolean drawShadows) {
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            this.wheelType = wheelType;
            return this;
        }

        public CustomConfig build() {
            return new CustomConfig(this);
        }
    }
}
