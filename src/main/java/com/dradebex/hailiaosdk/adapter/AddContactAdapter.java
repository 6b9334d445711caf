/*
 * Backs a contact list whose rows show a name and a phone number, with a letter header over the
 * first row of each sort-letter group. getView asks getSectionForPosition for a row's upper-cased
 * first sort letter and shows the header only when getPositionForSection returns that same row,
 * the first contact with that letter. phoneNumberUtil removes spaces, dashes and a leading country
 * prefix from a contact's phone. idHasImported uses that cleaned number to test whether the
 * contact is already in the user's list. updateListView swaps in a new list and redraws.
 */
package com.dradebex.hailiaosdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.entity.Contact;

import java.util.HashMap;
import java.util.List;

public class AddContactAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Rows shown by the adapter; updateListView replaces the whole list, so every position indexes
     * into the latest list given.
     */
    private List<Contact> contacts;
    /**
     * Set by setSearchingString; getView reads it only when it is non-empty.
     */
    private String searchingString;
    /**
     * Contacts the user already has; idHasImported compares their stored phone strings as they
     * are, without cleaning them.
     */
    private List<Contact>  userContacts;
    private Context mContext;
    /**
     * Maps each dialing prefix to a country label key, in both its 00 and + form, plus an extra
     * 086 form for one entry; filled once in the constructor.
     */
    private HashMap<String,String> codeCountry=new HashMap<>();
    /**
     * Both lists are kept by reference, so later changes the caller makes to either list show
     * through here.
     */
    public AddContactAdapter(Context context, List<Contact> contacts,List<Contact>  userContacts) {
        this.mContext = context;
        this.contacts = contacts;
        this.userContacts=userContacts;
        codeCountry.put("00850","CODE_NORTHKOREA");//朝鲜
        codeCountry.put("+850", "CODE_NORTHKOREA");//朝鲜
        codeCountry.put("0063", "CODE_PHILIPPINES");//菲律宾
        codeCountry.put("+63","CODE_PHILIPPINES");//菲律宾
        codeCountry.put("0082", "CODE_KOREA");//韩国
        codeCountry.put("+82","CODE_KOREA");//韩国
        codeCountry.put("00996","CODE_KYRGYZSTAN");//吉尔吉斯斯坦
        codeCountry.put("+996","CODE_KYRGYZSTAN");//吉尔吉斯斯坦
        codeCountry.put("00855","CODE_KAMPUCHEA");//柬埔寨
        codeCountry.put("+855","CODE_KAMPUCHEA");//柬埔寨
        codeCountry.put("00856","CODE_LAOS");//老挝
        codeCountry.put("+856","CODE_LAOS");//老挝
        codeCountry.put("00977","CODE_NEPAL");//尼泊尔
        codeCountry.put("+977","CODE_NEPAL");//尼泊尔
        codeCountry.put("0095","CODE_BURMA");//缅甸
        codeCountry.put("+95","CODE_BURMA");//缅甸
        codeCountry.put("00976","CODE_MONGOLIA");//蒙古
        codeCountry.put("+976","CODE_MONGOLIA");//蒙古
        codeCountry.put("00880","CODE_BANGLADESH");//孟加拉
        codeCountry.put("+880","CODE_BANGLADESH");//孟加拉
        codeCountry.put("0060", "CODE_MALAYSIA");//马来西亚
        codeCountry.put("+60","CODE_MALAYSIA");//马来西亚
        codeCountry.put("0081", "CODE_JAPAN");//日本
        codeCountry.put("+81","CODE_JAPAN");//日本
        codeCountry.put("0066", "CODE_THAILAND");//泰国
        codeCountry.put("+66","CODE_THAILAND");//泰国
        codeCountry.put("0091", "CODE_INDIA");//印度
        codeCountry.put("+91","CODE_INDIA");//印度
        codeCountry.put("0084", "CODE_VIETNAM");//越南
        codeCountry.put("+84","CODE_VIETNAM");//越南
        codeCountry.put("0086", "CODE_CHINA");//中国
        codeCountry.put("086", "CODE_CHINA");//中国
        codeCountry.put("+86", "CODE_CHINA");//中国
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Contact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return contacts.get(position).getId();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // This value is upper-cased, like getPositionForSection, so the two agree for any case of
        // the sort letter.
        return contacts.get(position).getSortLetter().toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        final Contact mContact = contacts.get(position);
        // Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "listviewitem_import_contact"), null);
            vh.tvTitle = (TextView) convertView.findViewById(MResource.getIdByName(mContext, "id", "importContact_title"));
            vh.tvLetter = (TextView) convertView.findViewById(MResource.getIdByName(mContext, "id", "importContact_catalog"));
            vh.tvNum = (TextView) convertView.findViewById(MResource.getIdByName(mContext, "id", "importContact_tv_number"));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A row is the first of its group when the first-match scan lands on it. For a list sorted
        // by letter, such as Ann, Amy, Bob, rows 0 and 2 get headers A and B and row 1 hides its
        // header. Each call rescans from the top, so the cost grows with position.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            vh.tvLetter.setVisibility(View.VISIBLE);
            vh.tvLetter.setText("" + mContact.getSortLetter());
        } else {
            // GONE rather than INVISIBLE, so a recycled row that had a header does not keep the
            // header's space.
            vh.tvLetter.setVisibility(View.GONE);
        }
        Contact contact = getItem(position);
        vh.tvTitle.setText(contact.getName());//设置名字及号码
        vh.tvNum.setText(contact.getPhone());
        if (!TextUtils.isEmpty(searchingString)) {
            int numIndex = contact.getPhone().indexOf(searchingString);
            int nameIndex = contact.getName().indexOf(searchingString);
        }

        return convertView;

    }

    /**
     * 判断是否已导入
     *
     * @return 是否已导入
     */
    public boolean idHasImported(Contact mContact) {
        // Returns true at the first user contact whose phone equals this contact's number with
        // spaces, dashes and country prefix removed; an empty userContacts list gives false.
        boolean tag = false;
        for (int k = 0; k < userContacts.size(); k++) {

            if (userContacts.get(k).getPhone().equals(phoneNumberUtil(mContact, "phone"))) {
                tag = true;
                break;//当相等时，直接跳出循环
            }
        }
        return tag;
    }
    /**
     * 拆分电话号码中的国家号码
     * @param mContact
     * 联系人
     * @param strs
     * 为"code"时返回国家号码，否则返回电话号码
     * @return
     * 国家号码或电话号码
     */
    public String phoneNumberUtil(Contact mContact, String strs) {
        // A number shorter than 11 characters after cleanup comes back unchanged with an empty
        // code. A longer one is tested in this order: a bare two-digit code, then a + two-digit
        // code or a bare three-digit code, then a four-character 0, 00 or + prefix, then a
        // five-character 00 prefix. If none match, an area code closed by ')' is dropped without
        // setting code.
        String phone = mContact.getPhone();
        String code = new String();
        //处理中间空格
        phone = phone.replace(" ", "");
        phone = phone.replace("-", "");
        // Example: "+86 138-0013-8000" becomes "+8613800138000" (14 chars). It fails the bare
        // two-digit test and matches "+86", so code is "+86" and phone is "13800138000".
        if (phone.length() >= 11) {
            if (!phone.startsWith("86")
                    && !phone.startsWith("63")
                    && !phone.startsWith("82")
                    && !phone.startsWith("95")
                    && !phone.startsWith("60")
                    && !phone.startsWith("81")
                    && !phone.startsWith("66")
                    && !phone.startsWith("91")
                    && !phone.startsWith("84")) {
                // Two-digit prefixes here carry a '+' and three-digit ones do not, so a number
                // reaching the next test must begin with 0, 00 or a + before three digits.
                if (!phone.startsWith("+86")
                        && !phone.startsWith("+63")
                        && !phone.startsWith("+82")
                        && !phone.startsWith("+95")
                        && !phone.startsWith("+60")
                        && !phone.startsWith("+81")
                        && !phone.startsWith("+66")
                        && !phone.startsWith("+91")
                        && !phone.startsWith("+84")
                        && !phone.startsWith("850")
                        && !phone.startsWith("996")
                        && !phone.startsWith("855")
                        && !phone.startsWith("856")
                        && !phone.startsWith("977")
                        && !phone.startsWith("976")
                        && !phone.startsWith("880")) {
                    if (phone.startsWith("+850")
                            || phone.startsWith("0850")
                            || phone.startsWith("+996")
                            || phone.startsWith("0996")
                            || phone.startsWith("+855")
                            || phone.startsWith("0855")
                            || phone.startsWith("+856")
                            || phone.startsWith("0856")
                            || phone.startsWith("+977")
                            || phone.startsWith("0977")
                            || phone.startsWith("+976")
                            || phone.startsWith("0976")
                            || phone.startsWith("+880")
                            || phone.startsWith("0880")
                            || phone.startsWith("0086")
                            || phone.startsWith("0063")
                            || phone.startsWith("0082")
                            || phone.startsWith("0095")
                            || phone.startsWith("0060")
                            || phone.startsWith("0081")
                            || phone.startsWith("0066")
                            || phone.startsWith("0091")
                            || phone.startsWith("0084")) {
                        // Example: "008613800138000" gives code "0086" and phone "13800138000".
                        code = phone.substring(0, 4);
                        phone = phone.substring(4);
                    } else if (phone.startsWith("00850")
                            || phone.startsWith("00996")
                            || phone.startsWith("00855")
                            || phone.startsWith("00856")
                            || phone.startsWith("00977")
                            || phone.startsWith("00976")
                            || phone.startsWith("00880")) {
                        // Reached only after the four-character tests fail. For example,
                        // "008551234567890" matches none of them ("0085" is not listed), so it
                        // lands here with code "00855".
                        code = phone.substring(0, 5);
                        phone = phone.substring(5);
                    } else {
                        // With no recognised prefix, everything up to the first ')' is dropped and
                        // code stays empty; "(010)12345678901" keeps "12345678901".
                        if (phone.contains(")"))
                            phone = phone.substring(phone.indexOf(')') + 1);

                    }
                } else {
                    code = phone.substring(0, 3);
                    phone = phone.substring(3);
                }
            } else {
                // Bare two-digit code: "8613800138000" gives code "86" and phone "13800138000".
                code = phone.substring(0, 2);
                phone = phone.substring(2);
            }
        }
        // Any strs other than "code", including the "phone" that idHasImported passes, returns the
        // number part; a null strs throws.
        if (strs.equals("code")) {
            return code;
        } else
            return phone;
    }

    /**
     * Caches the three row views in the row's tag so getView does not repeat the lookups.
     */
    static final class ViewHolder {
        TextView tvLetter, tvTitle, tvNum;
    }

    public void setSearchingString(String searchingString) {
        this.searchingString = searchingString;
    }

    /**
     * 更新用户通信录列表发生变化
     */
    public void updateListView(List<Contact> contacts) {
        // Replaces the list reference and asks attached views to redraw; the previous list is left
        // untouched.
        this.contacts = contacts;
        notifyDataSetChanged();
    }
}
