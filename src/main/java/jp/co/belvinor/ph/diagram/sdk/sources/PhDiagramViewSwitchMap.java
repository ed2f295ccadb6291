/*
 * Gives fixed case numbers to constants of two PhDiagramView enums, so a switch can branch on a
 * stable int no matter how the enum constants are ordered. Each array is indexed by ordinal(), and
 * its length comes from the enum's values() length, so it grows with the enum.
 */
package jp.co.belvinor.ph.diagram.sdk.sources;

// Ordinal-to-case lookup tables for switches over PhDiagramView enums.
public final class PhDiagramViewSwitchMap {
    /**
     * Only the four constants set in the static block get a case number from 1 to 4. Any other
     * PlotPointType constant keeps the array default of 0, which matches none of them.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$PlotPointType = new int[PhDiagramView.PlotPointType.values().length];
    /**
     * This blank final is given its value exactly once, in the static block, before its entries
     * are filled in.
     */
    public static final int[] $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$SummaryDisplayMode;

    static {
        // For example, CENTER_BOTTOM always maps to 1, whatever its ordinal is.
        $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$PlotPointType[PhDiagramView.PlotPointType.CENTER_BOTTOM.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$PlotPointType[PhDiagramView.PlotPointType.LEFT_BOTTOM.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$PlotPointType[PhDiagramView.PlotPointType.CENTER_TOP.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$PlotPointType[PhDiagramView.PlotPointType.LEFT_TOP.ordinal()] = 4;
        $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$SummaryDisplayMode = new int[PhDiagramView.SummaryDisplayMode.values().length];
        $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$SummaryDisplayMode[PhDiagramView.SummaryDisplayMode.DETAIL_MODE1.ordinal()] = 1;
        $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$SummaryDisplayMode[PhDiagramView.SummaryDisplayMode.DETAIL_MODE2.ordinal()] = 2;
        $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$SummaryDisplayMode[PhDiagramView.SummaryDisplayMode.DETAIL_MODE3.ordinal()] = 3;
        $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$SummaryDisplayMode[PhDiagramView.SummaryDisplayMode.DETAIL_MODE4.ordinal()] = 4;
        $SwitchMap$jp$co$belvinor$ph$diagram$sdk$sources$PhDiagramView$SummaryDisplayMode[PhDiagramView.SummaryDisplayMode.DETAIL_MODE5.ordinal()] = 5;
    }
}
