package com.velmeren.belviza.server;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import i7.Task;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceRegistry implements o2.q_2.b_2, qa.f_2.a_2, i7.a_2 {

    @Override
    public void c(Object response) {

    }

    public static String describeStep(int step) {
        if (step == 1) {
            return "INITIALIZE";
        }
        if (step == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (step != 3) {
            return "null";
        }
        return "DECODE_DATA";
    }

    public static Iterator loadServices() {
        try {
            return Arrays.asList(new sb.l_2[]{new qb.a_2()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    @Override
    public String a(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public Object then(Task task) {
        Object unused = oa.l_2.c;
        return 403;
    }
}
