/*
 * Builds a two-column table from the cart's total cost. The order amount, shipping fees and fixed
 * fees each appear only if present and non-zero, and the total always comes last. Each addCostRow
 * asks getInsertionState for a row holding a single cell: if one exists, the new cell joins it;
 * otherwise createRow appends a new row. As a result the cells pair up two per row. The total's
 * row gets both margins, and the total spans two columns when it starts a row alone. clearCosts
 * empties the table and rebuilds it from the current cart.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.models.Cost;
import com.selvetor.android.fawryplugin.models.TotalCost;
import com.selvetor.android.fawryplugin.views.cutomviews.CostView;

public class CostFragment extends Fragment {

    public TableLayout costTable;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cost,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        bindCostTable();
    }

    public final void bindCostTable(){

        costTable = rootView.findViewById(R.id.cost_table_view);
        refreshCosts();

    }

    public final void refreshCosts(){

        addCostItems(CartManager.getInstance().getTotalCost());

    }

    public final void addCostItems(TotalCost totalCost){

        // Example: if all three costs are non-zero, the order amount opens row 0 and the shipping
        // fees join it. The fixed fees open row 1, and the total joins row 1 with span 1. If all
        // three are zero or missing, the total opens row 0 alone with span 2.
        Cost orderAmount = findCost("order_amount",totalCost);
        if(orderAmount != null && orderAmount.getValue() != 0)
            addCostRow(orderAmount);
        Cost shippingFees = findCost("shipping_fees", totalCost);
        if(shippingFees != null && shippingFees.getValue() != 0)
            addCostRow(shippingFees);
        Cost fixedFees = findCost("fixed_fees", totalCost);
        if (fixedFees != null && fixedFees.getValue() != 0)
            addCostRow(fixedFees);
        addCostRow(totalCost);

    }

    public final Cost findCost(String code, TotalCost totalCost){

        // Linear search by code that returns the first match, or null when no cost has that code.
        for(Cost cost : totalCost.getCosts()){
            if (cost.getCode().equals(code))return cost;
        }
        return null;

    }

    public final void addCostRow(Object cost){

        Object[] insertionState = getInsertionState();
        boolean isNewRow = (Boolean) insertionState[0];
        int rowToAddIndex = (Integer) insertionState[1];

        TableRow targetRow = getTargetRow(isNewRow, rowToAddIndex);
        CostView costView = createCostView(targetRow, cost);

        // Setting the total's margins replaces the row's layout params, including the top margin
        // that createRow set.
        if (cost instanceof TotalCost) applyRowMargins(targetRow, true, true);

        // Add view to row
        targetRow.addView(costView);
    }

    /**
     * @return boolean as the first element indicating whether a row should be added or not,
     * int as the second element represents the row to add index.
     */
    public final Object[] getInsertionState(){
        // The loop keeps going after a match, so if several rows hold one cell, the last of them
        // is used. In normal filling, at most one such row exists, because rows fill two cells at
        // a time.
        int rowsCount = costTable.getChildCount();
        int rowToAddIndex = 0;
        boolean shouldAddRow = true;
        for (int i = 0; i < rowsCount; i++) {
            View tableView = costTable.getChildAt(i);
            if (tableView instanceof TableRow){
                int viewChildren = ((TableRow) tableView).getChildCount();
                if (viewChildren == 1){
                    rowToAddIndex = i;
                    shouldAddRow = false;
                }
            }
        }
        return new Object[]{shouldAddRow,rowToAddIndex};
    }

    public final TableRow getTargetRow(boolean shouldAddRow, int rowIndex) {
        TableRow targetRow;
        // A new row is added to the end of the table, so its index equals the row count before the
        // add.
        if (shouldAddRow) {
            targetRow = createRow();
            costTable.addView(targetRow);
        } else {
            targetRow = (TableRow) costTable.getChildAt(rowIndex);
        }
        return targetRow;
    }

    public final CostView createCostView(TableRow targetRow, Object cost) {
        String costTitle = null;
        String displayedValue = null;
        double costValue = 0;
        boolean isTotal;
        if ((isTotal = cost instanceof TotalCost)){
            TotalCost totalCost = (TotalCost) cost;
            costTitle = getString(totalCost.getTitleResId());
            displayedValue = totalCost.getDisplayedValue();
            costValue = totalCost.getValue();

        } else {
            Cost costItem = (Cost) cost;
            costTitle = getString(costItem.getTitleResId());
            displayedValue = costItem.getDisplayedValue();
            costValue = costItem.getValue();
        }

        CostView costView = new CostView(getActivity(), costTitle, displayedValue, costValue, isTotal);
        TableRow.LayoutParams lp =
                new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        int span;
        // A span of 2 applies only when the total is the first cell of its row, so that it covers
        // both columns.
        if (isTotal && targetRow.getChildCount() == 0) span = 2;
        else span = 1;
        lp.span = span;
        costView.setLayoutParams(lp);
        return costView;
    }

    /**
     * Builds fresh TableLayout params, so any margin not requested is reset to zero.
     */
    public final void applyRowMargins(TableRow firstArgTableRow,boolean marginTop,boolean marginBot ){

        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        if(marginTop)
            params.topMargin = (int) getResources().getDimension(R.dimen.margin_top_between_table_rows);

        if (marginBot)
            params.bottomMargin = (int) getResources().getDimension(R.dimen.margin_bottom_between_table_rows);

        firstArgTableRow.setLayoutParams(params);

    }

    public void clearCosts(){

        costTable.removeAllViews();
        refreshCosts();

    }
    public final TableRow createRow(){
        TableRow row = new TableRow(getActivity());
        // The tag records the row's index at creation time. Each new row gets a top margin only.
        row.setTag(String.valueOf(costTable.getChildCount()));
        applyRowMargins(row,true,false);
        return row;
    }
}
