package com.melleBex.fpssdkservice;

/**
 * The data that the FPS service hands its clients.
 */
public class FPS {

    public static class SensorResponse {
        public int responseCode;
        public byte[] template;
        public byte[] image;
    }

    public static class SensorVerifyResponse {
        public int responseCode;
        public boolean matched;
        /** Index of the entry that matched in the list given, -1 for none. */
        public int matchedIndex = -1;
    }

    /** As SensorVerifyResponse, with the live template and image when the caller asks for them. */
    public static class SensorVerifyImageResponse extends SensorVerifyResponse {
        public byte[] template;
        public byte[] image;
    }

    /** One enrolled template. */
    public static class TemplateData {
        public byte[] template;

        public TemplateData(byte[] template) {
            this.template = template;
        }
    }

    public static class FPSDeviceInfo {
        private int responseCode;
        private String sensorName;
        private String serialNumber;

        public int getResponseCode() {
            return responseCode;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public String getSensorName() {
            return sensorName;
        }

        public void setSensorName(String sensorName) {
            this.sensorName = sensorName;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }
    }
}
