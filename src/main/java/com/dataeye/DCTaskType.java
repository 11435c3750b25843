/*
 * The task kinds that DCTask.begin sends as their enum names.
 */
package com.dataeye;

/**
 * 任务类型
 */
public enum DCTaskType {
    DC_GuideLine,
    DC_MainLine,
    DC_BranchLine,
    DC_Daily,
    DC_Activity,
    DC_Other
}
