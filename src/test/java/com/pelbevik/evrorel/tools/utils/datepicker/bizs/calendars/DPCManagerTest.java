/*
 * Checks the month grid from obtainDPInfo: rows of seven cells with Sunday in column 0, and a
 * fifth row whose cells carry an empty strG and a year of 0 when the month fills only four rows.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.bizs.calendars;

import static org.junit.Assert.assertEquals;

import com.pelbevik.evrorel.tools.utils.datepicker.entities.DPInfo;

import org.junit.Test;

public class DPCManagerTest {

    @Test
    public void monthGridStartsOnSundayAndLeavesBlankCellsOutsideTheMonth() {
        // 2026-02-01 is a Sunday and February 2026 has 28 days: exactly four rows.
        DPInfo[][] grid = DPCManager.getInstance().obtainDPInfo(2026, 2);
        assertEquals("1", grid[0][0].strG);
        assertEquals("28", grid[3][6].strG);
        // grid[4] exists even though February needs only four rows, so the grid has more rows than
        // the month uses.
        assertEquals("", grid[4][0].strG);
        assertEquals(0, grid[4][0].year);
    }
}
