/*
 * Carries an appointment check result as an int status, which is 0 until set, and an error text,
 * which is null until set.
 */
package com.up72.publicpile.model;

/**
 * 预约校验结果：status 1 可以预约，否则 error 为原因
 */
public class VerifyAppointmentModel {
    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
