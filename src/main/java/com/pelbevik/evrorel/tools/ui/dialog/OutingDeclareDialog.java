/*
 * Shows a fullscreen list of saved text templates, each a bracketed title with body text, lets the
 * user tick several of them and imports them as one HTML string. The template file is read on a
 * background task, wrapped in a synthetic root element and parsed by SAXReader into DeclareItem
 * title/text pairs. Those pairs are appended to declares, which backs the adapter. New templates
 * come from an OutingDescribeDialog; each is passed to IntensifyFileUtil and also added to
 * declares. Ticked rows are kept as position strings in selectedIds, and confirmSelection sorts
 * them, joins the matching items into headings and paragraphs, hands the result to ResultListener
 * and closes.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import bolts.Continuation;
import bolts.Task;

public class OutingDeclareDialog extends FullscreenBaseDialog {

    private ListView declareList;
    private DeclareAdapter adapter;
    /**
     * Backing list for the adapter, addressed by row index, and those indices are what selectedIds
     * stores. The shown code only appends to it, which keeps stored positions pointing at the same
     * items.
     */
    private List<DeclareItem> declares = new ArrayList<>();
    private TitleBar titleBar;
    private OutingDescribeDialog addDialog;
    /**
     * Ticked row positions as decimal strings, e.g. "3", kept in click order until
     * confirmSelection sorts them.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private TextView inputView;
    /**
     * Holds the confirmed flag of the last add-dialog result. While it is false, the next tap on
     * the add icon reopens the existing addDialog instead of building a new one.
     */
    private boolean canAddNew = true;
    private ResultListener resultListener;

    public OutingDeclareDialog(Context context, ResultListener resultListener) {
        super(context);
        this.resultListener = resultListener;
        // Views must exist before loadDeclares, because its continuation calls
        // adapter.notifyDataSetChanged.
        initViews();
        loadDeclares();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same route as the title bar back button, so pending selections trigger
        // the import prompt.
        confirmClose();
    }

    // 加载数据
    private void loadDeclares() {
        // Reads and parses the file. Any exception is printed and becomes a null result, so a
        // missing or malformed file just leaves the list empty.
        Callable<List<DeclareItem>> callable = new Callable<List<DeclareItem>>() {

            @Override
            public List<DeclareItem> call() throws Exception {
                IntensifyFileUtil.outingCommonDeclare("");
                try {
                    FileInputStream in = new FileInputStream(FilePaths.getOutingCommonDeclarePath());
                    // wrapWithRoot supplies the single enclosing element the parser needs around
                    // the stored title/text pairs.
                    return parseStream(wrapWithRoot(in));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        Continuation<List<DeclareItem>, Object> continuation = new Continuation<List<DeclareItem>, Object>() {

            @Override
            public Object then(Task<List<DeclareItem>> todo) throws Exception {
                // A null result (from a caught exception, or a DocumentException in parseStream)
                // and an empty list are both ignored. Otherwise the items are appended after any
                // already present and the list is refreshed.
                List<DeclareItem> result = todo.getResult();
                if (result != null && result.size() > 0) {
                    declares.addAll(result);
                    adapter.notifyDataSetChanged();
                }
                return null;
            }
        };
        BoltsUtil.excuteInBackground(callable, continuation);
    }

    private void initViews() {
        setContentView(R.layout.view_outing_common_declare);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.addBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmClose();
            }
        });
        titleBar.setTitle("文字模板");
        // Add icon: a new OutingDescribeDialog is built when canAddNew is true or when none exists
        // yet. After a cancelled input canAddNew is false, so the same dialog instance is shown
        // again with its existing listener.
        titleBar.addRightIcon(R.drawable.btn_add_teams, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (canAddNew) {
                    addDialog = new OutingDescribeDialog(getContext());
                    addDialog.setListener(new OutingDescribeDialog.OnInputResultListener() {

                        @Override
                        public void onInputResult(String title, String content, boolean confirmed) {
                            // Only a confirmed result with a non-empty title and content is
                            // stored. The title is wrapped in 【】 both in the text sent to
                            // IntensifyFileUtil and in the new item. escapeXml is applied only to
                            // the persisted copy, so the in-memory item keeps the raw characters.
                            if (!TextUtil.isEmpty(title) && !TextUtil.isEmpty(content) && confirmed) {
                                IntensifyFileUtil.outingCommonDeclare("<title>【" + escapeXml(title) + "】</title>\r\t\n<text>" + escapeXml(content) + "</text>\r\t\n");
                                DeclareItem item = new DeclareItem();
                                item.text = content;
                                item.title = "【" + title + "】";
                                declares.add(item);
                                // post queues the refresh on the view's UI thread message queue,
                                // so the adapter is notified on the UI thread whichever thread
                                // runs this callback.
                                inputView.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            // Set even when the input is rejected: a confirmed result with an
                            // empty field still leaves canAddNew true.
                            canAddNew = confirmed;
                        }
                    });
                } else if (addDialog == null) {
                    // Same handler as above, used when canAddNew is false and no dialog has been
                    // created yet.
                    addDialog = new OutingDescribeDialog(getContext());
                    addDialog.setListener(new OutingDescribeDialog.OnInputResultListener() {

                        @Override
                        public void onInputResult(String title, String content, boolean confirmed) {
                            if (!TextUtil.isEmpty(title) && !TextUtil.isEmpty(content) && confirmed) {
                                IntensifyFileUtil.outingCommonDeclare("<title>【" + escapeXml(title) + "】</title>\r\t\n<text>" + escapeXml(content) + "</text>\r\t\n");
                                DeclareItem item = new DeclareItem();
                                item.text = content;
                                item.title = "【" + title + "】";
                                declares.add(item);
                                inputView.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            canAddNew = confirmed;
                        }
                    });
                }
                addDialog.show();
            }
        });
        declareList = (ListView) findViewById(R.id.lvCommonDeclare);
        adapter = new DeclareAdapter();
        declareList.setAdapter(adapter);
        // Import button; a tap does nothing while no row is ticked.
        inputView = (TextView) findViewById(R.id.tvInput);
        inputView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedIds.size() > 0) {
                    confirmSelection();
                }
            }
        });
    }

    class DeclareItem {
        public String title;
        public String text;
    }

    /**
     * Replaces & first so that the &lt; produced next is not turned into &amp;lt;. For example,
     * a<b&c becomes a&lt;b&amp;c.
     */
    private static String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }

    // 根据选中数量刷新导入按钮状态
    private void refreshConfirmState() {
        if (selectedIds.size() > 0) {
            inputView.setEnabled(true);
        } else {
            inputView.setEnabled(false);
        }
    }

    private class DeclareAdapter extends BaseAdapter {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public int getCount() {
            return declares.size();
        }

        @Override
        public Object getItem(int position) {
            return declares.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, matching how selectedIds identifies rows.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            DeclareViewHolder holder = null;
            // Rows are recycled. A new row is inflated with its holder stored as the tag;
            // otherwise the holder is taken back from the tag and rebound to the new position.
            if (view == null) {
                view = inflater.inflate(R.layout.outing_common_declare_item, null);
                holder = new DeclareViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (DeclareViewHolder) view.getTag();
            }
            holder.bind(declares.get(position), position);
            return view;
        }

        class DeclareViewHolder {
            public DeclareViewHolder(View view) {
                itemView = view;
                checkBox = (CheckBox) view.findViewById(R.id.cbSelected);
                titleView = (TextView) view.findViewById(R.id.tvTitle);
                arrowView = (ImageView) view.findViewById(R.id.ivTextNext);
                textStub = (ViewStub) view.findViewById(R.id.vsText);
                // Body text starts hidden, and the stub's layout is not inflated until the first
                // expand.
                textStub.setVisibility(View.GONE);
            }

            private CheckBox checkBox;
            private TextView titleView;
            private TextView expandedText;
            private ImageView arrowView;
            private ViewStub textStub;
            /**
             * Parity of taps on the row: even means collapsed, odd means expanded.
             */
            private int clickCount = 0;
            private View itemView;


            public void bind(final DeclareItem item, final int position) {
                titleView.setText(item.title);
                // Reset on every bind because a recycled holder may still carry the expanded state
                // of another item.
                clickCount = 0;
                textStub.setVisibility(View.GONE);

                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (clickCount % 2 == 0) {
                            // Setting the stub VISIBLE inflates its layout the first time, and
                            // later setVisibility calls act on the inflated view. tvText only
                            // exists after that inflation, so it is looked up lazily and cached.
                            textStub.setVisibility(View.VISIBLE);
                            if (expandedText == null) {
                                expandedText = (TextView) itemView
                                        .findViewById(R.id.tvText);
                            }
                            String str = item.text;
                            // Stored text marks line breaks with #@#@#@#. Here they become a tab,
                            // carriage return and newline for display, while confirmSelection
                            // turns the same marker into <br>.
                            expandedText.setText(str.replaceAll("#@#@#@#", "\t\r\n"));// 替换换行符
                        } else {
                            textStub.setVisibility(View.GONE);
                        }
                        clickCount++;
                    }
                });
                // The old listener is removed before setChecked so that restoring a recycled row's
                // state does not fire the previous position's listener and change selectedIds.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(selectedIds.contains(position + ""));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton arg0,
                                                 boolean arg1) {
                        if (arg1) {
                            selectedIds.add(position + "");
                        } else {
                            // position + "" is a String, so remove resolves to List.remove(Object)
                            // and deletes the matching entry rather than the element at that
                            // index.
                            selectedIds.remove(position + "");
                        }
                        refreshConfirmState();
                    }
                });

            }
        }
    }

    public void confirmSelection() {// 确认选择
        // 以标记号进行排序
        Collections.sort(selectedIds, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Numeric order matches list order, whereas a string sort would put "10" before
                // "2". A selection of ["5","0"] yields item 0 first, then item 5.
                return Integer.parseInt(lhs) - Integer.parseInt(rhs);
            }
        });
        int size = selectedIds.size();
        String str = "";
        for (int i = 0; i < size; i++) {
            // Each item becomes <h3>title</h3><p>text</p> with the line-break marker turned into
            // <br>. For example, title 【A】 with text x#@#@#@#y gives <h3>【A】</h3><p>x<br>y</p>.
            str += "<h3>" + declares.get(Integer.parseInt(selectedIds.get(i)))
                    .title + "</h3><p>"
                    + declares.get(Integer.parseInt(selectedIds.get(i)))
                    .text.replaceAll("#@#@#@#", "<br>") + "</p>";
        }
        // The listener receives the HTML before the dialog closes.
        resultListener.onResult(str);
        dismiss();
    }

    public void confirmClose() {
        if (selectedIds.size() > 0)// 有选中的文字模板时询问是否导入
        {
            // ok imports the selection and closes through confirmSelection; cancel closes without
            // importing.
            new MessageDialog(getContext(), "导入文字模板",
                    "是否将选择的内容导入到线路说明？", new ButtonDialog.ButtonListener() {

                @Override
                public void ok() {
                    confirmSelection();
                }

                @Override
                public void cancel() {
                    dismiss();
                }
            }).show();
        } else {
            dismiss();
        }
    }

    public interface ResultListener {
        void onResult(String result);
    }

    /**
     * Returns null when the document cannot be read, and loadDeclares treats that like an empty
     * result.
     */
    public List<DeclareItem> parseStream(InputStream inputStream) {
        List<DeclareItem> list = null;
        try {
            SAXReader xmlReader = new SAXReader();
            Document document = xmlReader.read(inputStream);
            Element rootElement = document.getRootElement();
            list = parseElement(rootElement, "");
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return list;
    }

    private InputStream wrapWithRoot(InputStream inputStream) throws Exception {
        InputStream in1 = new ByteArrayInputStream(
                ("<root>").getBytes("UTF-8"));
        InputStream in2 = inputStream;
        InputStream in3 = new ByteArrayInputStream(("</root>").getBytes("UTF-8"));

        Vector<InputStream> vector = new Vector<InputStream>();
        vector.addElement(in1);
        vector.addElement(in2);
        vector.addElement(in3);

        Enumeration<InputStream> elements = vector.elements();
        // The three streams are read back to back, so the parser sees <root>, then the file bytes,
        // then </root>.
        return new SequenceInputStream(elements);
    }

    // 解析XML元素
    public List<DeclareItem> parseElement(Element element, String prefix) {
        if (element == null)
            return null;
        List<DeclareItem> list = new ArrayList<DeclareItem>();
        DeclareItem item = null;
        Iterator iterator = element.attributes().iterator();
        iterator = element.elements().iterator();
        Element nextElement;
        // Walks the direct children in document order. Each title starts a new item and the
        // following text fills it in and adds it, so items come out in file order and a title not
        // followed by a text is dropped.
        while (iterator.hasNext()) {
            nextElement = (Element) iterator.next();
            if ("title".equals(nextElement.getName())) {
                item = new DeclareItem();
                item.title = nextElement.getText();
            }
            if ("text".equals(nextElement.getName())) {
                item.text = nextElement.getText();
                list.add(item);
            }
        }
        return list;
    }

}
