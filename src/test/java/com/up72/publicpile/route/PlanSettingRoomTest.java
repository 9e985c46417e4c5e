package com.up72.publicpile.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.up72.AppTestBase;
import com.up72.publicpile.route.component.PlanSettingRoom;
import com.up72.publicpile.route.model.SDKRoutePlanCarInfoModel;
import com.up72.publicpile.route.model.SDKRoutePlanSetBigModel;

import org.junit.Test;

/** Route settings are kept per car/no-car and read back under the same flag. */
public class PlanSettingRoomTest extends AppTestBase {

    @Test
    public void settingsAreKeptAndReadBackForTheCar() {
        SDKRoutePlanCarInfoModel car = new SDKRoutePlanCarInfoModel();
        car.setHasCar(true);
        SDKRoutePlanSetBigModel setting = new SDKRoutePlanSetBigModel();
        setting.setStartingSoc("65");
        setting.getStrategy().setDevalueValueKey("2");

        PlanSettingRoom.getInstance().saveLocalData(car, setting);

        SDKRoutePlanSetBigModel read = PlanSettingRoom.getInstance().getLocalSetting(true, true);
        assertEquals("65", read.getStartingSoc());
        assertEquals("2", read.getStrategy().getDevalueValueKey());
        assertNull(PlanSettingRoom.getInstance().getLocalSetting(false, false));
    }
}
