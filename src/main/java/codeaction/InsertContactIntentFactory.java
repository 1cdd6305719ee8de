/*
 * Turns scanned code text into a contacts insert intent. ZXing's ResultParser decides by content
 * whether the text is an address-book entry. Single-valued fields go into the standard Insert
 * extras, using only the first value. Each non-empty phone, email and URL becomes its own row in
 * the DATA list. Text that parses as any other kind yields null, so callers must check before
 * starting the intent.
 */
package codeaction;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import java.util.ArrayList;

/**
 * Builds the intent that opens the contacts app's new-contact form filled from a contact code
 * (vCard, MECARD).
 */
public class InsertContactIntentFactory {
    /**
     * @return the intent, or null when the text is not a contact code
     */
    @Nullable
    public Intent createIntent(Context context, String vCardText) {
        if (vCardText == null) {
            return null;
        }
        // The text is wrapped in a ZXing Result with no bytes, points or format, so the parser
        // classifies it by its text alone.
        ParsedResult parsed = ResultParser.parseResult(new Result(vCardText, null, null, null));
        if (!(parsed instanceof AddressBookParsedResult)) {
            return null;
        }
        AddressBookParsedResult contact = (AddressBookParsedResult) parsed;
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        // Names can hold several entries, but only the first is used. For example, names {"Ann
        // Lee", "A. Lee"} give NAME "Ann Lee".
        putFirst(intent, ContactsContract.Intents.Insert.NAME, contact.getNames());
        // Single strings are wrapped in one-element arrays so that putFirst handles absent and
        // present values the same way.
        putFirst(intent, ContactsContract.Intents.Insert.PHONETIC_NAME, contact.getPronunciation() == null
                ? null : new String[]{contact.getPronunciation()});
        putFirst(intent, ContactsContract.Intents.Insert.COMPANY, contact.getOrg() == null
                ? null : new String[]{contact.getOrg()});
        putFirst(intent, ContactsContract.Intents.Insert.JOB_TITLE, contact.getTitle() == null
                ? null : new String[]{contact.getTitle()});
        // Only the first postal address is passed on; any further addresses are dropped.
        putFirst(intent, ContactsContract.Intents.Insert.POSTAL, contact.getAddresses());
        putFirst(intent, ContactsContract.Intents.Insert.NOTES, contact.getNote() == null
                ? null : new String[]{contact.getNote()});
        // Multi-valued fields go into DATA rows instead. For example, two phones and one email
        // give three rows, phones first.
        ArrayList<ContentValues> rows = new ArrayList<>();
        addRows(rows, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getPhoneNumbers());
        addRows(rows, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Email.ADDRESS, contact.getEmails());
        addRows(rows, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Website.URL, contact.getURLs());
        // The DATA extra is left out when no row was built, so a contact with only a name sends no
        // empty list.
        if (!rows.isEmpty()) {
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, rows);
        }
        return intent;
    }

    /**
     * Skips a null array, an empty array and a null first entry. An empty-string first entry is
     * still put, unlike in addRows.
     */
    private static void putFirst(Intent intent, String key, String[] values) {
        if (values != null && values.length > 0 && values[0] != null) {
            intent.putExtra(key, values[0]);
        }
    }

    /**
     * Each value becomes one row tagged with the MIME type, so the contacts app stores it as that
     * data kind. Null and empty values are skipped, while order and duplicates are kept.
     */
    private static void addRows(ArrayList<ContentValues> rows, String mimeType, String column, String[] values) {
        if (values == null) {
            return;
        }
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put(ContactsContract.Data.MIMETYPE, mimeType);
            row.put(column, value);
            rows.add(row);
        }
    }
}
