/*
 * Maps a weather description to a drawable by testing substrings in a fixed order, so the first
 * match wins. Null or unmatched text falls back to a default icon.
 */
package com.ixvevex.paochao.share;

import com.ixvevex.paochao.R;

public class WeatherIconUtil {

    /**
     * Defaults to the sunny icon. 晴 is tested first, so "晴转雨" stays sunny; only 雾, 雨 or 雪 change
     * the icon.
     */
    public static int getRunWeatherIcon(String weather) {
        int icon = R.drawable.run_weather_sunny;

        if (weather != null) {
            if (weather.contains("晴")) {
                icon = R.drawable.run_weather_sunny;
            } else if (weather.contains("雾")) {
                icon = R.drawable.run_weather_fog;
            } else if (weather.contains("雨")) {
                icon = R.drawable.run_weather_rain;
            } else if (weather.contains("雪")) {
                icon = R.drawable.run_weather_snow;
            }
        }
        return icon;
    }

    /**
     * Order matters here: 小雪 and 大雨 are tested before 雪 and 雨, and 雨 is tested before 阴. For
     * example, "大雨转小雪" matches 小雪 first, and "阴转小雨" gives the rain icon. Null or unmatched text
     * gives the shade icon.
     */
    public static int getWeatherIcon(String weather) {
        int icon = R.drawable.weather_ic_shade;

        if (weather != null) {
            if (weather.contains("雾")) {
                icon = R.drawable.weather_ic_fog;
            } else if (weather.contains("小雪")) {
                icon = R.drawable.weather_ic_littlesnow;
            } else if (weather.contains("大雨")) {
                icon = R.drawable.weather_ic_soaker;
            } else if (weather.contains("雨")) {
                icon = R.drawable.weather_ic_rain;
            } else if (weather.contains("阴")) {
                icon = R.drawable.weather_ic_shade;
            } else if (weather.contains("雪")) {
                icon = R.drawable.weather_ic_spit;
            } else if (weather.contains("晴")) {
                icon = R.drawable.weather_ic_sunny;
            }
        }
        return icon;
    }
}
