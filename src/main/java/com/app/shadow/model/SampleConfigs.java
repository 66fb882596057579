// Model: chat sample config read by ConfigUtils with Gson.
package com.app.shadow.model;

public class SampleConfigs {
}
