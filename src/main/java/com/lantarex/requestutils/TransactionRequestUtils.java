package com.lantarex.requestutils;

import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Transaction report calls. Each returns the raw response String.
 */
public class TransactionRequestUtils {

    //This method is use to load transaction list by token
    public static String getTransactionList(String tokenValue, String startDate, String endDate,
                                        int pageIndex, int pageSize, String status) throws VKNetworkException {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // tokenValue goes under "accountToken" here, while getTransactionWholeCardList sends the
        // same argument under a different key.
        nameValuePairs.add(new BasicNameValuePair("accountToken",
                tokenValue));
        nameValuePairs.add(new BasicNameValuePair("startDate",
                startDate));
        nameValuePairs
                .add(new BasicNameValuePair("endDate", endDate));
        nameValuePairs
                .add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        nameValuePairs
                .add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        nameValuePairs
                .add(new BasicNameValuePair("status", String.valueOf(status)));
        String urlTag = "reporting/transaction/loadPaymentTransactionsByToken";
        return HttpUtils.postValueFromVisipay(urlTag,
                nameValuePairs);
    }

    //This method is use to load whole transaction list
    public static String getTransactionWholeCardList(String tokenValue, String startDate, String endDate,
                                        int pageIndex, int pageSize, String status) throws VKNetworkException {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("lantarexId",
                tokenValue));
        nameValuePairs.add(new BasicNameValuePair("startDate",
                startDate));
        nameValuePairs
                .add(new BasicNameValuePair("endDate", endDate));
        nameValuePairs
                .add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        nameValuePairs
                .add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        // A null status is sent as the text "null" here too.
        nameValuePairs
                .add(new BasicNameValuePair("status", String.valueOf(status)));
        String urlTag = "reporting/transaction/loadByLantarexUserId";
        return HttpUtils.postValueFromVisipay(urlTag,
                nameValuePairs);
    }

    //This method is use to load the detail of a bank transaction
    public static String getTransactionDetailBank(String transactionId) throws VKNetworkException {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("transactionId",
                transactionId));

        String urlTag = "getAchTransactionsDetail";
        // Uses a 30-second timeout (30000 ms).
        return HttpUtils.postValueFromVisipayUrl(urlTag, nameValuePairs, 30000);
    }
}
