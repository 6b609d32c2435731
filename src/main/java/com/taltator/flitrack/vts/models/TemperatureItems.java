/*
 * Holds one temperature reading with its port and unit, all kept as text from the JSON keys
 * "TEMPERATURE", "TEMPERATURE_PORT" and "UNIT". It can also be built directly from three strings.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TemperatureItems
{

    @Expose
    @SerializedName("TEMPERATURE")
    private String temperature;

    @Expose
    @SerializedName("TEMPERATURE_PORT")
    private String temperaturePort;

    @Expose
    @SerializedName("UNIT")
    private String unit;

    /**
     * The only constructor; there is no no-argument form. It sets all three fields at once, taking
     * the arguments in temperature, port, unit order.
     */
    public TemperatureItems(String temperature, String temperaturePort, String unit) {
        this.temperature = temperature;
        this.temperaturePort = temperaturePort;
        this.unit = unit;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTemperaturePort() {
        return temperaturePort;
    }

    public String getUnit() {
        return unit;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTemperaturePort(String temperaturePort) {
        this.temperaturePort = temperaturePort;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
