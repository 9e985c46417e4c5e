package com.up72.privatepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.up72.common.util.PrefsUtil;
import com.up72.privatepile.netservice.Pile20kwService;
import com.up72.privatepile.task.Task;
import com.up72.stub.backend.PrivatePileApi;

import org.junit.Test;

public class TokenExpiryTest extends PrivatePileTestBase {

    @Test
    public void expiredPileTokenIsRefusedUntilTheSdkFetchesANewOne() {
        pileSignIn();
        String first = PrefsUtil.read(app(), "pileToken", "");
        assertEquals(0, (int) Task.createKwService(Pile20kwService.class).getBindStatus().blockingFirst());

        PrivatePileApi.clockOffsetMs += 7201 * 1000L;
        Throwable error = Task.createKwService(Pile20kwService.class).getBindStatus()
                .map(type -> (Throwable) null).onErrorReturn(e -> e).blockingFirst();
        assertEquals("登录已过期，请重新进入", error.getMessage());

        pileSignIn();
        assertNotEquals(first, PrefsUtil.read(app(), "pileToken", ""));
        assertEquals(0, (int) Task.createKwService(Pile20kwService.class).getBindStatus().blockingFirst());
    }
}
