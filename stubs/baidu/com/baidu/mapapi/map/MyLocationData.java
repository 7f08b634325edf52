// Stand-in for the Baidu Map SDK (my-location layer data): built and handed to a map that draws no location layer.
package com.baidu.mapapi.map;

public final class MyLocationData {
    private MyLocationData() {
    }

    public static final class Builder {
        public Builder accuracy(float metres) {
            return this;
        }

        public Builder direction(float degrees) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
