/*
 * Holds one int status with a getter and a setter. A fresh instance reads 0, which is neither 1
 * nor 2.
 */
package com.up72.common.charge.model;

/**
 * 降锁结果：succStatSeq 1 成功，2 失败，其它为处理中
 */
public class DownLockStatusModel {
    private int succStatSeq;

    public int getSuccStatSeq() {
        return succStatSeq;
    }

    public void setSuccStatSeq(int succStatSeq) {
        this.succStatSeq = succStatSeq;
    }
}
