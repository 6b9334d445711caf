/*
 * Two lookup tables that turn a MessageListType constant into a small case number for switch
 * statements, indexed by the constant's ordinal. The first table numbers eleven constants from 1
 * to 11 and the second numbers nine of them from 1 to 9 in a different order, so each switch must
 * read the table that matches its own case labels. Constants given no number in a table, such as
 * SystemNotification in both, map to 0, a value that none of the numbered constants uses.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

/** MessageListType 在两处 switch 中使用的序号映射表 */
public final class MessageListTypeSwitchMap2 {
  /**
   * Sized to the enum's full length, so indexing by any ordinal stays in bounds even for constants
   * that get no number.
   */
  public static final int[] $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType = new int[MessageListType.values().length];
  /**
   * Declared final without an initializer and assigned exactly once in the static block below.
   */
  public static final int[] $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType$;

  static {
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType[MessageListType.OutingNotification.ordinal()] = 1;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType[MessageListType.BOutingNotification.ordinal()] = 2;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType[MessageListType.DynamicNotification.ordinal()] = 3;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType[MessageListType.EmergencyCall.ordinal()] = 4;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType[MessageListType.RecommendNotification.ordinal()] = 5;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType[MessageListType.MatchNotification.ordinal()] = 6;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType[MessageListType.WelfareNotification.ordinal()] = 7;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType[MessageListType.Track3DVideoNotification.ordinal()] = 8;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType[MessageListType.OrderNotification.ordinal()] = 9;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType[MessageListType.LineReviewNotification.ordinal()] = 10;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType[MessageListType.EvrorelAllianceNotification.ordinal()] = 11;
    // Filled after the first table in the same static initializer, so both are complete before any
    // code can read them.
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType$ = new int[MessageListType.values().length];
    // Here DynamicNotification is 1 rather than 3 as in the first table, and EmergencyCall and
    // RecommendNotification get no entry, so they read as 0.
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType$[MessageListType.DynamicNotification.ordinal()] = 1;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType$[MessageListType.OutingNotification.ordinal()] = 2;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType$[MessageListType.BOutingNotification.ordinal()] = 3;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType$[MessageListType.MatchNotification.ordinal()] = 4;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType$[MessageListType.WelfareNotification.ordinal()] = 5;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType$[MessageListType.Track3DVideoNotification.ordinal()] = 6;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType$[MessageListType.OrderNotification.ordinal()] = 7;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType$[MessageListType.LineReviewNotification.ordinal()] = 8;
    $SwitchMap$com$pelbevik$evrorel$tools$ui$activity$message$MessageListType$[MessageListType.EvrorelAllianceNotification.ordinal()] = 9;
  }
}
