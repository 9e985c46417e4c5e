/*
 * Maps a charging-station operator name and a numeric station type to an icon resource id in
 * R.mipmap. Types 3 and 4 pick a fixed icon before the name is read. For any other type, the first
 * operator substring found in the name picks an operator, and type 2 picks that operator's
 * "youzhi" (premium) variant while any other value picks its normal variant.
 */
package com.up72.publicpile.utils;

import com.up72.publicpile.R;

public class IconSelectNewUtil
{
    /**
     * type is a Long compared with int literals, so each check unboxes it and compares values
     * rather than references, and a null type throws NullPointerException at the first check. name
     * is read only after the two type checks, so a null name throws only when type is neither 3
     * nor 4.
     */
    public static int getStationIcon(String name, Long type)
    {
        // The type-4 and type-3 icons win over every name rule. For example, ("特来电站", 4) returns
        // ic_jihu_renzheng.
        if(type == 4)
        {
            return R.mipmap.ic_jihu_renzheng;
        }
        if(type == 3)
        {
            return R.mipmap.ic_jihu_self;
        }

        // Operators are tested in this fixed order and the first substring match returns. A name
        // containing both "小桔能源" and "滴滴充电" gets the 小桔能源 icon because that branch comes first.
        // Example: ("特来电A站", 2) returns ic_tld_youzhi, and ("特来电A站", 1) returns ic_tld_normal.
        if (name.contains("国家电网") || name.contains("电力公司")) {
            // Every value other than 2 counts as non-premium, including 0, 1 and 5.
            if (type != 2) {
                //非优质
                return R.mipmap.ic_gjdw_normal;
            } else {
                //优质
                return R.mipmap.ic_gjdw_youzhi;
            }
        } else if (name.contains("车电网")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_cdw_normal;
            } else {
                //优质
                return R.mipmap.ic_cdw_youzhi;
            }
        } else if (name.contains("极狐")) {
            // Both arms return ic_jihu_normal, so for this operator the type has no effect.
            if (type != 2) {
                //非优质
                return R.mipmap.ic_jihu_normal;
            } else {
                //优质
                return R.mipmap.ic_jihu_normal;
            }
        } else if (name.contains("巨湾")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_juwang_normal;
            } else {
                //优质
                return R.mipmap.ic_juwang_youzhi;
            }
        }
        else if (name.contains("壳牌")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_kepai_normal;
            } else {
                //优质
                return R.mipmap.ic_kepai_youzhi;
            }
        }
        else if (name.contains("快电")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_kuaidian_normal;
            } else {
                //优质
                return R.mipmap.ic_kuaidian_youzhi;
            }
        }
        else if (name.contains("森通智达")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_stzd_normal;
            } else {
                //优质
                return R.mipmap.ic_stzd_youzhi;
            }
        }
        else if (name.contains("特来电")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_tld_normal;
            } else {
                //优质
                return R.mipmap.ic_tld_youzhi;
            }
        }
        else if (name.contains("特瓦特")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_twt_normal;
            } else {
                //优质
                return R.mipmap.ic_twt_youzhi;
            }
        }
        else if (name.contains("万城万充")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_wcwc_normal;
            } else {
                //优质
                return R.mipmap.ic_wcwc_youzhi;
            }
        }
        else if (name.contains("星星")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_xxcd_normal;
            } else {
                //优质
                return R.mipmap.ic_xxcd_youzhi;
            }
        }
        else if (name.contains("依威能源")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_ywny_normal;
            } else {
                //优质
                return R.mipmap.ic_ywny_youzhi;
            }
        }
        else if (name.contains("驿联")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_lianyi_normal;
            } else {
                //优质
                return R.mipmap.ic_lianyi_youzhi;
            }
        }
        else if (name.contains("云快充")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_ykc_normal;
            } else {
                //优质
                return R.mipmap.ic_ykc_youzhi;
            }
        }
        else if (name.contains("南方电网")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_nanwang_normal;
            } else {
                //优质
                return R.mipmap.ic_nanwang_youzhi;
            }
        }
        else if (name.contains("润诚达")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_rcd_normal;
            } else {
                //优质
                return R.mipmap.ic_rcd_youzhi;
            }
        }

        else if (name.contains("思极星能")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_sjxn_normal;
            } else {
                //优质
                return R.mipmap.ic_sjxn_youzhi;
            }
        }

        else if (name.contains("蔚景云")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_wjy_normal;
            } else {
                //优质
                return R.mipmap.ic_wjy_youzhi;
            }
        }

        else if (name.contains("小桔能源")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_xjny_normal;
            } else {
                //优质
                return R.mipmap.ic_xjny_youzhi;
            }
        }
        else if (name.contains("滴滴充电")) {
            // This branch uses the public_ic_ prefixed resources, unlike the other operators.
            if (type != 2) {
                //非优质
                return R.mipmap.public_ic_ddcd_normal;
            } else {
                //优质
                return R.mipmap.public_ic_ddcd_youzhi;
            }
        }
        else if (name.contains("达克云")) {
            if (type != 2) {
                //非优质
                return R.mipmap.ic_dky_normal;
            } else {
                //优质
                return R.mipmap.ic_dky_youzhi;
            }
        }
        else{
            // A name that matches none of the substrings, including an empty name, falls back to
            // ic_jihu_normal whatever its type.
            return R.mipmap.ic_jihu_normal;
        }
    }
}
