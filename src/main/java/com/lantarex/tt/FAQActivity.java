/*
 * Shows a fixed list of frequently asked questions as expandable rows, each question opening to
 * its answer. initData fills an ordered list of question strings from resources, plus a map from
 * each question string to a one-element list holding its answer. onCreate passes both collections
 * to CustomExpandableFAQListView and attaches that adapter to the ExpandableListView. The
 * collections are built once in onCreate and this class does not change them afterwards.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.lantarex.adapter.CustomExpandableFAQListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FAQActivity extends MainToolbarActivity {

    /**
     * Question texts in display order; the same strings are the keys of listDataChild.
     */
    private List<String> listDataHeader;
    /**
     * Maps each question text to its answers. Because it is keyed by the displayed string, two
     * questions with identical text would share one entry, and the later put would win.
     */
    private HashMap<String, List<String>> listDataChild;
    private ExpandableListView expandableListView;
    private CustomExpandableFAQListView adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_faq);
        setDisplayBackArrow(true);
        setTitle(getResources().getString(R.string.faq_mastercard));
        // Must run before the adapter is built, because the adapter receives these two
        // collections.
        initData();
        expandableListView = (ExpandableListView) findViewById(R.id.expandable_lv_faq);
        // The adapter gets the ordered header list together with the map and resolves each
        // header's answers through it.
        adapter = new CustomExpandableFAQListView(this, listDataHeader, listDataChild);
        expandableListView.setAdapter(adapter);

    }

    private void initData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header data
        listDataHeader.add(getResources().getString(R.string.faq_where_can_i_use_my_card));
        listDataHeader.add(getResources().getString(R.string.faq_type_of_merchants));
        listDataHeader.add(getResources().getString(R.string.faq_how_do_i_make_an_online_purchase));
        listDataHeader.add(getResources().getString(R.string.faq_does_my_card_expire));
        listDataHeader.add(getResources().getString(R.string.faq_do_i_need_to_activate_my_card));
        listDataHeader.add(getResources().getString(R.string.faq_card_says_debit_on_the_front));
        listDataHeader.add(getResources().getString(R.string.faq_get_cash_from_an_ATM));
        listDataHeader.add(getResources().getString(R.string.faq_card_be_used_for_pay_at_the_pump));
        listDataHeader.add(getResources().getString(R.string.faq_purchase_item_costs_more_than_balance));
        listDataHeader.add(getResources().getString(R.string.faq_where_to_see_transaction_history));
        listDataHeader.add(getResources().getString(R.string.faq_what_to_do_if_card_lost));
        listDataHeader.add(getResources().getString(R.string.faq_return_item));
        listDataHeader.add(getResources().getString(R.string.faq_negative_balance));

        // Adding content data
        List<String> cardMastercard = new ArrayList<>();
        List<String> typeOfMerchants = new ArrayList<>();
        List<String> onlinePurchase = new ArrayList<>();
        List<String> doesMyCardExpire = new ArrayList<>();
        List<String> doINeedToActivate = new ArrayList<>();
        List<String> debitOnCard = new ArrayList<>();
        List<String> getCashFromAnATM = new ArrayList<>();
        List<String> cardBeUsedForPay = new ArrayList<>();
        List<String> purchaseItemCosts = new ArrayList<>();
        List<String> whereToSeeTransaction = new ArrayList<>();
        List<String> whatToDoIfCardLost = new ArrayList<>();
        List<String> returnItem = new ArrayList<>();
        List<String> negativeBalance = new ArrayList<>();

        cardMastercard.add(getResources().getString(R.string.faq_where_can_i_use_my_card_content));
        typeOfMerchants.add(getResources().getString(R.string.faq_type_of_merchants_content));
        onlinePurchase.add(getResources().getString(R.string.faq_how_do_i_make_an_online_purchase_content));
        doesMyCardExpire.add(getResources().getString(R.string.faq_does_my_card_expire_content));
        doINeedToActivate.add(getResources().getString(R.string.faq_do_i_need_to_activate_my_card_content));
        debitOnCard.add(getResources().getString(R.string.faq_card_says_debit_on_the_front_content));
        getCashFromAnATM.add(getResources().getString(R.string.faq_get_cash_from_an_ATM_content));
        cardBeUsedForPay.add(getResources().getString(R.string.faq_card_be_used_for_pay_at_the_pump_content));
        purchaseItemCosts.add(getResources().getString(R.string.faq_purchase_item_costs_more_than_balance_content));
        whereToSeeTransaction.add(getResources().getString(R.string.faq_where_to_see_transaction_history_content));
        whatToDoIfCardLost.add(getResources().getString(R.string.faq_what_to_do_if_card_lost_content));
        returnItem.add(getResources().getString(R.string.faq_return_item_content));
        negativeBalance.add(getResources().getString(R.string.faq_negative_balance_content));

        // Pairs answers with questions by position: the list put here must match the header added
        // at the same index above. Reordering one block without the other attaches answers to the
        // wrong questions. A new question needs a header, an answer list and a put at the next
        // index, 13.
        listDataChild.put(listDataHeader.get(0), cardMastercard); // Header, Child data
        listDataChild.put(listDataHeader.get(1), typeOfMerchants);
        listDataChild.put(listDataHeader.get(2), onlinePurchase);
        listDataChild.put(listDataHeader.get(3), doesMyCardExpire);
        listDataChild.put(listDataHeader.get(4), doINeedToActivate);
        listDataChild.put(listDataHeader.get(5), debitOnCard);
        listDataChild.put(listDataHeader.get(6), getCashFromAnATM);
        listDataChild.put(listDataHeader.get(7), cardBeUsedForPay);
        listDataChild.put(listDataHeader.get(8), purchaseItemCosts);
        listDataChild.put(listDataHeader.get(9), whereToSeeTransaction);
        listDataChild.put(listDataHeader.get(10), whatToDoIfCardLost);
        listDataChild.put(listDataHeader.get(11), returnItem);
        listDataChild.put(listDataHeader.get(12), negativeBalance);
    }

}
