package com.taltator.flitrack.vts.models;

/**
 * A port in the port setting list and whether it is selected for display.
 */
public class PortSettingModel {
    private String portName;
    private boolean isSelect;

    public PortSettingModel(String portName) {
        this.portName = portName;
    }

    public String getPortName() {
        return portName;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
