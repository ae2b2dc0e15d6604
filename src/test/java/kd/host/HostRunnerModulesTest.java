/*
 * Runs the host runner with no arguments and checks the captured standard output: it must hold
 * exactly three lines, one per SDK module, each giving the class name, then cloud, app, name and
 * description as tab-separated key=value fields.
 */
package kd.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class HostRunnerModulesTest {
    @Test
    void startWithoutArgumentListsTheSdkModules() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            HostRunner.main(new String[0]);
        } finally {
            // Restored in finally so that a throwing main does not leave later output going into
            // the buffer.
            System.setOut(old);
        }
        String out = buf.toString(StandardCharsets.UTF_8.name());
        assertEquals(3, out.trim().split("\n").length, out);
        assertTrue(out.contains("kd.sdk.hr.haos.SdkHRHaosModule\tcloud=hrmp\tapp=haos\tname=kd.sdk.hr.haos\tdesc=组织管理"), out);
        assertTrue(out.contains("kd.sdk.hr.homs.SdkHRHomsModule\tcloud=hrmp\tapp=hbpm\tname=kd.sdk.hr.homs\tdesc=岗位管理"), out);
        assertTrue(out.contains("kd.sdk.hr.hrpi.SdkHRHrpiModule\tcloud=hr\tapp=hrpi\tname=kd.sdk.hr.hrpi\tdesc=人员信息"), out);
    }
}
