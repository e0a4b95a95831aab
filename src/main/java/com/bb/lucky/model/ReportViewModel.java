/*
 * Sends a report for a code and ignores the response. getReport lazily creates a LiveData, fires
 * the request and returns that LiveData.
 */
package com.bb.lucky.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

public class ReportViewModel extends ViewModel {

    private MutableLiveData<Object> reportResult;

    public MutableLiveData<Object> getReport(String code) {
        if (reportResult == null) {
            reportResult = new MutableLiveData<>();
        }
        requestReport(code);
        return reportResult;
    }

    public void requestReport(String code) {
        // Every callback is empty, so success, completion and failure have no effect, and this
        // request does not set reportResult.
        RequestExecutor.execute(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        }, ApiService.buildReportRequest(code));
    }
}
