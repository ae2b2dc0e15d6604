/*
 * Runs service-length calculations through HostRunner. Each test loads or builds a JSON scenario
 * of entities and rows, attaches a JSON list of call steps, runs it, and reads each step's result
 * or error by index from the returned "steps" array. Steps can name an earlier result with "as"
 * and reuse it with "$var". The nested classes are a calculator and two extension plug-ins; the
 * steps refer to them by binary class name (with "$"), and the plug-ins take part only once
 * registered under their EXT_CODE in the scenario's "extensions". The helpers are used in order:
 * scenario() reads a file, run() sets the steps and runs them, and result() checks a step before
 * returning its value.
 */
package kd.sdk.hr.hrpi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.host.HostRunner;
import kd.sdk.hr.hrpi.business.extpoint.perserlength.IPersonSerLenExtPlugin;
import kd.sdk.hr.hrpi.business.extpoint.perserlength.PersonSerLenEventArgs;
import kd.sdk.hr.hrpi.business.extpoint.servicelength.IHRServiceLengthCalculateExtPlugin;
import kd.sdk.hr.hrpi.business.extpoint.servicelength.ServiceLengthEventArgs;
import kd.sdk.hr.hrpi.business.service.AbstractServiceYearCalc;
import kd.sdk.hr.hrpi.common.entity.CalcResult;
import kd.sdk.hr.hrpi.common.entity.ServiceYearCalcUnit;
import kd.sdk.hr.hrpi.common.enums.ServiceYearType;
import kd.sdk.hr.hrpi.common.utils.EmployeeBatchOperationContext;

/** HRPI-3..8 (service length, comsercount, year differences, seniority, calculators, extensions) and their rules. */
class SerLenJobsTest {
    /**
     * This package prefix is prepended to a class name and method in the step JSON through %1$s.
     * The trailing dot joins the two parts into one qualified call name.
     */
    private static final String SUP = "kd.sdk.hr.hrpi.business.internal.support.";
    private static final String UTIL = "kd.sdk.hr.hrpi.common.utils.";

    /** A caller's calculator: tenure rows (t_tenure) of one assignment, ended by "leavedate". */
    public static class TenureCalc extends AbstractServiceYearCalc {
        /**
         * Delegates to the inherited doCalc. The field names returned below match the t_tenure
         * entity that hrpi7's scenario declares.
         */
        @Override
        public CalcResult calc(Date date) {
            return doCalc(date);
        }

        @Override
        protected String getStartDateField() {
            return "startdate";
        }

        @Override
        protected String getEndDateField() {
            // An empty value in this field marks a row as still open. OpenRowsPlugin reads this
            // same name from the "serviceEndField" parameter.
            return "leavedate";
        }

        @Override
        protected String getAdjustmentField() {
            // Row 2 of hrpi7 carries 0.5 here, and that 0.5 appears as the last term in the 2.50
            // trace.
            return "adjust";
        }

        @Override
        protected String getFieldPageKey() {
            return "hrpi_perserlen";
        }

        @Override
        protected String getFieldKey() {
            // The scenario declares comsercount as decimal:2, so formatYear comes out with two
            // places, as in "2.50" and "1.13".
            return "comsercount";
        }

        /** The unit of an assignment: calculator first, then rows, then the type (each passed on). */
        public static ServiceYearCalcUnit unit(long assignmentId, ServiceYearType type) {
            ServiceYearCalcUnit unit = new ServiceYearCalcUnit();
            unit.setServiceYearCalc(new TenureCalc());
            // load returns an array, which Arrays.asList wraps as the unit's row list. The filter
            // keeps only the given assignment's rows: for assignment 7 that is rows 1 and 2, while
            // row 3 of assignment 8 is left out.
            unit.setServiceYearDynamicObjectList(Arrays.asList(BusinessDataServiceHelper.load("t_tenure", "id",
                new QFilter[] {new QFilter("assignment", "=", assignmentId)})));
            // The step passes the constant's name, "COMSERCOUNT", as the second argument.
            unit.setServiceYearType(type);
            return unit;
        }
    }

    /** A customer's plug-in: counts the open rows (empty end field as the calculator names it), plus 0.125. */
    public static class OpenRowsPlugin implements IPersonSerLenExtPlugin {
        @Override
        public void beforeCalComSerAgeByEndDate(PersonSerLenEventArgs args) {
            String end = (String) args.getOtherParams().get("serviceEndField");
            // Counts the rows whose end field is null. For assignment 7 in hrpi7, row 1 has a
            // leavedate and row 2 does not, so the count is 1.
            long open = args.getPerserlenDyList().stream().filter(dy -> dy.get(end) == null).count();
            // The result is 1 + 0.125 = 1.125, which hrpi7 reads back as "year". At the field's
            // scale 2 it is shown as formatYear 1.13.
            args.setResultData(BigDecimal.valueOf(open).add(new BigDecimal("0.125")));
        }
    }

    /** A customer's service length: whole calendar years, only for employees saved in the same batch. */
    public static class BatchYearsPlugin implements IHRServiceLengthCalculateExtPlugin {
        @Override
        public void beforeCalcServiceLength4EmpentrelDys(ServiceLengthEventArgs args) {
            // Reads the collection saved under "hrpi_employee" in the current batch context. In
            // hrpi8 the batch holds employee 11.
            DynamicObjectCollection employees = EmployeeBatchOperationContext.get().get("hrpi_employee");
            // Collects the primary keys into a set, so the loop below checks each row's employee
            // with one lookup.
            Set<Object> inBatch = employees.stream().map(DynamicObject::getPkValue).collect(Collectors.toSet());
            for (DynamicObject dy : args.getEmpentrelDys()) {
                // Rows whose employee is not in the batch are left untouched. That is why row 32
                // ends with a null servicelength in hrpi8.
                if (inBatch.contains(dy.getDynamicObject("employee").getPkValue())) {
                    // Only the calendar year numbers are subtracted; month and day are ignored.
                    // For row 31 this gives 2017 - 2015 = 2.
                    int years = dy.getDate("enddate").getYear() - dy.getDate("startdate").getYear();
                    dy.set("servicelength", BigDecimal.valueOf(years));
                }
            }
        }
    }

    private static JSONObject scenario(String file) {
        try (InputStream in = SerLenJobsTest.class.getResourceAsStream("/scenarios/hrpi/" + file)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray run(JSONObject scenario, String steps) {
        // Overwrites any "steps" already in the scenario object and leaves them there. This is why
        // hrpi7 can add "extensions" to the same object and run the same steps again.
        scenario.put("steps", JSON.parseArray(steps));
        return HostRunner.run(scenario.toJSONString()).getJSONArray("steps");
    }

    private static Object result(JSONArray steps, int i) {
        JSONObject step = steps.getJSONObject(i);
        // Fails the test if the step reports an error, with the whole step as the message. The
        // result itself may be null, as in hrpi6's second call.
        assertEquals(null, step.get("error"), step.toJSONString());
        return step.get("result");
    }

    private static String text(Object value) {
        // Keeps null as null. Otherwise toString keeps a decimal's scale, so the asserts check
        // "2.50" rather than "2.5".
        return value == null ? null : value.toString();
    }

    @Test
    void hrpi3_serviceLengthOfEmploymentRowsContinuedFromAnEarlierRow() {
        JSONArray steps = run(scenario("empentrel.json"), """
            [{"call": "%sHRServiceLengthCalculateSupport.calcServiceLengthByEmpentrelId", "args": [[31, 32, 33]]}]
            """.formatted(SUP));
        // The call takes a list of employment-relation ids and answers an object keyed by each id
        // as a string.
        JSONObject lengths = (JSONObject) result(steps, 0);
        assertEquals("2.99", text(lengths.get("31")));
        // 2018-03-01..2020-02-29 is 2.00, plus 0.5 adjusted, plus the 2.99 of row 31 (same mid) it continues
        assertEquals("5.49", text(lengths.get("32")));
        assertEquals("1.99", text(lengths.get("33")));
    }

    @Test
    void hrpi4_comsercountWithAndWithoutAnEarlierHistoryRow() {
        JSONArray steps = run(scenario("perserlen.json"), """
            [{"call": "kd.bos.servicehelper.BusinessDataServiceHelper.load", "args": ["hrpi_perserlen", "id",
                [{"$filter": ["id", "in", [62, 63, 64]]}]], "as": "arr"},
             {"call": "java.util.Arrays.asList", "args": [{"$var": "arr"}], "as": "rows"},
             {"call": "%sHRPerSerLenSupport.calcComsercount4PersenDys", "args": [{"$var": "rows"},
                {"62": {"employee": {"$dy": "hrpi_employee", "id": 12}, "person": {"$dy": "hrpi_person", "id": 52}}}]},
             {"call": "java.util.Arrays.asList", "args": [{"$var": "arr"}]},
             {"call": "%1$sHRPerSerLenSupport.calcComsercount", "args": [{"$date": "2019-01-01"}, 0.5, 52, {"$date": "2022-06-30"}]},
             {"call": "%1$sHRPerSerLenSupport.calcComsercount", "args": [{"$date": "2019-01-01"}, 0.5, 52, 12]}]
            """.formatted(SUP));
        // Step 3 wraps the same loaded array again after step 2 has written comsercount into those
        // objects. Reading it shows the updated rows. The ids come back as Long, hence the 62L
        // keys.
        Map<Object, String> counts = ((JSONArray) result(steps, 3)).stream().map(o -> (JSONObject) o)
            .collect(Collectors.toMap(o -> o.get("id"), o -> text(o.get("comsercount"))));
        // 62 (by person index): 3.49 + 0.5 adjusted + 2.99 of person 51's earlier row under the same index
        assertEquals("6.98", counts.get(62L));
        // 63: no earlier row; 64 (by employee): the earlier row of another employee of the same index counts
        assertEquals("1.99", counts.get(63L));
        assertEquals("6.48", counts.get(64L));
        // the overload by the last argument's kind: an end date, or an employee id (person 52's ended record ends it)
        assertEquals("6.98", text(result(steps, 4)));
        // Both overloads agree with the 6.98 stored for row 62.
        assertEquals("6.98", text(result(steps, 5)));
    }

    @Test
    void hrpi5_yearDifferencesRoundedByTheDeveloperParameter() {
        // The three steps are run once per rounding mode. %1$s and %2$s select the support and
        // util prefixes.
        String steps = """
            [{"call": "%1$sHRPerSerLenSupport.calcYearsDiffNew", "args": [{"$date": "2023-11-10"}, {"$date": "2020-03-15"}, 1]},
             {"call": "%2$sHRBusinessDataUtil.getServiceLength", "args": [{"$date": "2023-11-10"}, {"$date": "2020-03-15"}, 1]},
             {"call": "%1$sHRPerSerLenSupport.calcYearsDiff", "args": [{"$date": "2020-03-15"}, {"$date": "2023-11-10"}]}]
            """.formatted(SUP, UTIL);
        // The single hpfs_devconfig row stores the rounding mode under
        // hspm_business_year_rounding_mode, and %s fills in the mode name for each run.
        String base = """
            {"entities": [{"name": "hpfs_devconfig", "fields": {"businesskey": "text", "businessvalue": "text"}},
                          {"name": "hrpi_empentrel", "fields": {"servicelength": "decimal:2"}}],
             "rows": {"hpfs_devconfig": [{"id": 1, "businesskey": "hspm_business_year_rounding_mode", "businessvalue": "%s"}]}}
            """;
        // 291/366 + 2 + 313/365 = 3.6526...: HALF_UP gives 3.7 (3.65 at the field's scale 2), DOWN gives 3.6
        JSONArray halfUp = run(JSON.parseObject(base.formatted("HALF_UP")), steps);
        assertEquals("3.7", text(result(halfUp, 0)));
        assertEquals("4.65", text(result(halfUp, 1)));
        // calcYearsDiff takes the two dates in the opposite order to the calls above, and yields 0
        // for this pair.
        assertEquals("0", text(result(halfUp, 2)));
        JSONArray down = run(JSON.parseObject(base.formatted("DOWN")), steps);
        // Under DOWN only the calcYearsDiffNew figure is checked: 3.6526 cut to one place is 3.6.
        assertEquals("3.6", text(result(down, 0)));
    }

    @Test
    void hrpi6_daySeniority() {
        String s = UTIL + "SeniorityCalculator.calculateSeniority";
        // No entities are needed, so the scenario is empty. The arguments are start, end,
        // adjustment, scale and rounding mode.
        JSONArray steps = run(new JSONObject(), """
            [{"call": "%1$s", "args": [{"$date": "2023-07-01"}, {"$date": "2024-03-01"}, 0.5, 2, "HALF_UP"]},
             {"call": "%1$s", "args": [{"$date": "2024-03-01"}, {"$date": "2023-07-01"}, 0, 2, "HALF_UP"]},
             {"call": "%1$s", "args": [{"$date": "2023-01-01"}, {"$date": "2023-01-10"}, null, 4, "DOWN"]}]
            """.formatted(s));
        // 184/365 of 2023 and 61/366 of 2024 (both ends counted), plus 0.5
        assertEquals("1.17", text(result(steps, 0)));
        // With the end before the start, the result is null rather than a negative length.
        assertEquals(null, result(steps, 1));
        // A null adjustment is accepted. 2023-01-01..2023-01-10 counted at both ends is 10 days,
        // 10/365 = 0.027397, and DOWN at 4 places gives 0.0273.
        assertEquals("0.0273", text(result(steps, 2)));
    }

    @Test
    void hrpi7_calculatorWithAndWithoutAPersonSerLenPlugin() {
        JSONObject scenario = JSON.parseObject("""
            {"entities": [{"name": "t_tenure", "fields": {"assignment": "long", "startdate": "date", "leavedate": "date", "adjust": "decimal"}},
                          {"name": "hrpi_perserlen", "fields": {"comsercount": "decimal:2"}}],
             "rows": {"t_tenure": [{"id": 1, "assignment": 7, "startdate": "2015-01-01", "leavedate": "2017-12-31"},
                                   {"id": 2, "assignment": 7, "startdate": "2018-03-01", "adjust": 0.5},
                                   {"id": 3, "assignment": 8, "startdate": "2010-01-01", "leavedate": "2011-12-31"}]}}""");
        // Builds the unit for assignment 7 once, then calculates it at two dates.
        String steps = """
            [{"call": "kd.sdk.hr.hrpi.SerLenJobsTest$TenureCalc.unit", "args": [7, "COMSERCOUNT"], "as": "u"},
             {"call": "kd.sdk.hr.hrpi.common.entity.ServiceYearCalcUnit.calc", "on": {"$var": "u"}, "args": [{"$date": "2020-02-29"}]},
             {"call": "kd.sdk.hr.hrpi.common.entity.ServiceYearCalcUnit.calc", "on": {"$var": "u"}, "args": [{"$date": "2014-06-30"}]}]
            """;
        JSONArray plain = run(scenario, steps);
        // the open current row (no leavedate) holds the date: 306/365 + 1 + 60/366 + 0.5
        JSONObject open = (JSONObject) result(plain, 1);
        assertEquals("2.50", text(open.get("formatYear")));
        // 2014-06-30 lies before the earliest start of assignment 7 (2015-01-01), and the result
        // reports success false.
        assertEquals(false, ((JSONObject) result(plain, 2)).get("success"));
        // Registers OpenRowsPlugin under the per-person extension code. The rows stay the same, so
        // any change in the result comes from the plug-in.
        scenario.put("extensions", JSON.parseObject("{\"" + IPersonSerLenExtPlugin.EXT_CODE
            + "\": [\"kd.sdk.hr.hrpi.SerLenJobsTest$OpenRowsPlugin\"]}"));
        JSONObject byPlugin = (JSONObject) result(run(scenario, steps), 1);
        assertEquals("1.125", text(byPlugin.get("year")));
        assertEquals("1.13", text(byPlugin.get("formatYear")));
    }

    @Test
    void hrpi8_registeredServiceLengthExtensionInABatch() {
        JSONObject scenario = scenario("empentrel.json");
        scenario.put("extensions", JSON.parseObject("{\"" + IHRServiceLengthCalculateExtPlugin.EXT_CODE
            + "\": [\"kd.sdk.hr.hrpi.SerLenJobsTest$BatchYearsPlugin\"]}"));
        JSONArray steps = run(scenario, """
            [{"call": "kd.hrmp.hrpi.business.application.generic.impl.bo.BatchOperateExecutor.execute",
              "args": [{"hrpi_employee": [11], "hrpi_empentrel": [31, 32]}]},
             {"call": "kd.bos.servicehelper.BusinessDataServiceHelper.load", "args": ["hrpi_empentrel", "id", [{"$filter": ["id", "in", [31, 32]]}]]},
             {"call": "%1$sEmployeeBatchOperationContext.set", "args": [{}]},
             {"call": "%1$sEmployeeBatchOperationContext.get"}]
            """.formatted(UTIL));
        // Only checks that the batch execute step ran without error; its value is not used.
        result(steps, 0);
        List<String> lengths = ((JSONArray) result(steps, 1)).stream()
            .map(o -> text(((JSONObject) o).get("servicelength"))).collect(Collectors.toList());
        // the extension replaced the default: 2017 - 2015 for row 31 (employee 11 in the batch), none for row 32
        assertEquals(Arrays.asList("2", null), lengths);
        // Calling set from a plain step outside the batch is refused. The error is read directly
        // because result() would fail on it.
        assertEquals("KDBizException: EmployeeBatchOperationContext error: current call is not allowed.",
            steps.getJSONObject(2).get("error"));
        // Outside the batch, get answers an empty map. The context that BatchYearsPlugin reads is
        // therefore filled only during execute.
        assertEquals("{}", text(result(steps, 3)));
    }

    @Test
    void rules_halfYearSnappingLeapYearsAndTheEndedStatus() {
        // Arguments are end date, start date, rounding mode and scale.
        String yearsDiff = SUP + "HRPerSerLenSupport.calcYearsDiffWithRoundingMode";
        JSONArray steps = run(scenario("perserlen.json"), """
            [{"call": "%1$s", "args": [{"$date": "2021-08-31"}, {"$date": "2021-02-28"}, "HALF_UP", 2]},
             {"call": "%1$s", "args": [{"$date": "2021-07-30"}, {"$date": "2021-01-30"}, "HALF_UP", 2]},
             {"call": "%1$s", "args": [{"$date": "2021-03-01"}, {"$date": "2020-08-31"}, "HALF_UP", 2]},
             {"call": "%1$s", "args": [{"$date": "2023-08-15"}, {"$date": "2023-02-28"}, "HALF_UP", 1]},
             {"call": "%1$s", "args": [{"$date": "2024-03-01"}, {"$date": "2024-01-01"}, "HALF_UP", 3]},
             {"call": "%1$s", "args": [{"$date": "2023-03-01"}, {"$date": "2023-01-01"}, "HALF_UP", 3]},
             {"call": "%2$sSeniorityCalculator.calculateSeniority", "args": [{"$date": "2024-01-01"}, {"$date": "2024-12-31"}, 0, 2, "HALF_UP"]},
             {"call": "%3$sHRPerSerLenSupport.getEndDateByEmployeeInfo", "args": [{"$dy": "hrpi_employee", "id": 12}]},
             {"call": "%3$sHRPerSerLenSupport.getEndDateByEmployeeInfo", "args": [{"$dy": "hrpi_employee", "id": 14}]},
             {"call": "%1$s", "args": [{"$date": "2024-02-29"}, {"$date": "2023-08-05"}, "HALF_UP", 2]}]
            """.formatted(yearsDiff, UTIL, SUP));
        // month ends and equal days are exact half years
        assertEquals("0.5", text(result(steps, 0)));
        assertEquals("0.5", text(result(steps, 1)));
        // 122/366 + 59/365 = 0.49, but the end lies after the half-year node 2021-02-28: snapped up
        assertEquals("0.5", text(result(steps, 2)));
        // from February's last day to mid-August: days counted (168/365, rounded down)
        assertEquals("0.4", text(result(steps, 3)));
        // same-year spans divide by the year's length: 60/366 in 2024, 59/365 in 2023
        assertEquals("0.163", text(result(steps, 4)));
        assertEquals("0.161", text(result(steps, 5)));
        // 2024-01-01..2024-12-31 counted at both ends is 366/366 of a leap year, which is 1.00 at
        // scale 2.
        assertEquals("1.00", text(result(steps, 6)));
        // an ended status (1020) ends at the row's end date, any other at today
        assertEquals("2022-06-30", text(result(steps, 7)));
        // Only the yyyy-MM-dd prefix is compared, because the returned value carries more than the
        // date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(result(steps, 8)).substring(0, 10));
        // an end on 29 February is no half-year node for a start early in August: 149/365 + 60/366
        assertEquals("0.57", text(result(steps, 9)));
    }
}
