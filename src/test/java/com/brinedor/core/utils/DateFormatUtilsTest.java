/*
 * Checks date formatting by numeric type code and by pattern against one fixed LocalDateTime that
 * carries 123 milliseconds.
 */
package com.brinedor.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DateFormatUtilsTest {

    private final LocalDateTime ldt = LocalDateTime.of(2024, 3, 5, 7, 8, 9, 123_000_000);

    @Test
    void formatsByTypeCode() {
        assertEquals("2024/03/05 07:08", DateFormatUtils.format(52, ldt));
        assertEquals("20240305", DateFormatUtils.format(33, ldt));
        assertEquals("2024-03-05 07:08:09", DateFormatUtils.format(30, ldt));
    }

    @Test
    void formatsDateByPattern() {
        // Built in the system default zone so the pattern output can show the same local fields as
        // the LocalDateTime, milliseconds included.
        Date date = Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant());
        assertEquals("2024-03-05 07:08:09.123", DateFormatUtils.format("yyyy-MM-dd HH:mm:ss.SSS", date));
    }
}
