/*
 * Implements the ServiceEventListener callbacks with empty bodies, so a subclass can override only
 * the events it cares about and ignore the rest. The events cover scan results, Bluetooth power,
 * scan timeout, service state and errors, connection confirmation, and monitoring start, stop and
 * mode. They also carry CO2-emission and electricity-consumption data, either as requested lists
 * or as updates, at base, daily and monthly granularity.
 */
package jp.co.belvinor.gemini.mobile.sdk.controller;

import java.util.List;

import jp.co.belvinor.gemini.mobile.sdk.GeminiMobileSDKError;
import jp.co.belvinor.gemini.mobile.sdk.model.GeminiMobileServiceData;
import jp.co.belvinor.gemini.mobile.sdk.delegate.ServiceEventListener;

public class DefaultSdkDelegate implements ServiceEventListener {
    @Override
    public void onScannedDevice(GeminiMobileServiceData data) {

    }

    @Override
    public void onBlePoweredOn() {

    }

    @Override
    public void onBleDisabled() {

    }

    @Override
    public void onScanTimeout() {

    }

    @Override
    public void onServiceStateChanged(int state) {

    }

    /**
     * Errors are dropped unless a subclass overrides this, so a delegate that must surface
     * failures needs its own handling.
     */
    @Override
    public void onServiceError(GeminiMobileSDKError error) {

    }

    @Override
    public void onConfirmConnection() {

    }

    @Override
    public void onMonitoringStarted() {

    }

    @Override
    public void onMonitoringStopped() {

    }

    @Override
    public void onMonitoringMode() {

    }

    /**
     * The onGet callbacks receive lists of CO2 and electricity data at base, monthly and daily
     * granularity; any left unoverridden simply discard that data.
     */
    @Override
    public void onGetCO2EmissionList(List<GeminiMobileServiceCO2Data> data) {

    }

    @Override
    public void onGetElectricityConsumptionList(List<GeminiMobileServiceElectricityConsumptionData> data) {

    }

    @Override
    public void onGetMonthlyCO2EmissionList(List<GeminiMobileServiceMonthlyCO2Data> data) {

    }

    @Override
    public void onGetDailyCO2EmissionList(List<GeminiMobileServiceDailyCO2Data> data) {

    }

    @Override
    public void onGetMonthlyElectricityConsumptionList(List<GeminiMobileServiceMonthlyElectricityConsumptionData> data) {

    }

    @Override
    public void onGetDailyElectricityConsumptionList(List<GeminiMobileServiceDailyElectricityConsumptionData> data) {

    }

    /**
     * The onUpdate callbacks receive the same six data types as updates; unless overridden, those
     * updates are silently lost.
     */
    @Override
    public void onUpdateCO2(List<GeminiMobileServiceCO2Data> data) {

    }

    @Override
    public void onUpdateDailyCO2(List<GeminiMobileServiceDailyCO2Data> data) {

    }

    @Override
    public void onUpdateMonthlyCO2(List<GeminiMobileServiceMonthlyCO2Data> data) {

    }

    @Override
    public void onUpdateElectricityConsumption(List<GeminiMobileServiceElectricityConsumptionData> data) {

    }

    @Override
    public void onUpdateDailyElectricityConsumption(List<GeminiMobileServiceDailyElectricityConsumptionData> data) {

    }

    @Override
    public void onUpdateMonthlyElectricityConsumption(List<GeminiMobileServiceMonthlyElectricityConsumptionData> data) {

    }
}
