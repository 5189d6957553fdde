/*
 * Lists the replies received to price-quote requests, and each row can download and open the
 * reply's Excel sheet. A click on the reply label starts a background thread that streams the file
 * to a folder on external storage. That thread posts progress and completion messages to a
 * Handler, which updates the clicked row's ProgressBar and then opens the file in an external
 * viewer. The find label opens the already downloaded file for its row. Both actions build the
 * file name from the first letters of the row's Remark, so they reach the same path.
 */
package dzy.sylatec.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import dzy.airhome.bean.Wo_AskPrice_ReceiveReplyBean;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * wo模块收到回复Adapter
 * 
 */
public class Wo_AskPrice_ReceiveReplyAdapter extends BaseAdapter {

	ArrayList<Wo_AskPrice_ReceiveReplyBean> array = new ArrayList<Wo_AskPrice_ReceiveReplyBean>();
	Context context;
	/**
	 * getView sets this to the holder of the last row bound, and the reply click handler sets it
	 * to the clicked row's holder. downloadExcel reads it once to choose the row that shows
	 * progress, so it must be set right before that call.
	 */
	HolderView holder = null;


	/**
	 * DOWNLOAD_SUCCESS carries the file path in obj. The other two codes carry the row's
	 * HolderView in obj, with bytes read so far in arg1 and the total length in arg2.
	 */
	private static final int DOWNLOAD_SUCCESS = 151; //下载完成，调用手机的打开方式
	private static final int PROGRESS_PERCENT = 152; //当前的进度值
	private static final int PROGRESS_PREPARE = 153; //开始下载数据，设置进度条的最大值

	public Wo_AskPrice_ReceiveReplyAdapter(Context context, ArrayList<Wo_AskPrice_ReceiveReplyBean> wo_askprice_receivereply) {
		this.context = context;
		this.array = wo_askprice_receivereply;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	public void addSimpleData(Wo_AskPrice_ReceiveReplyBean info) {
		if (info != null) {
			array.add(info);
		}
	}

	public void addMultiesData(ArrayList<Wo_AskPrice_ReceiveReplyBean> infos) {
		if (infos != null && infos.size() > 0) {
			array.addAll(infos);
		}
	}

	public void cleaar() {
		if (array.size() > 0) {
			array.clear();
		}
	}

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates the
	 * adapter. That must be the main thread, because the ProgressBar updates, toasts and
	 * startActivity run here.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case PROGRESS_PREPARE:
					Toast.makeText(context, "开始下载", 1000).show();
					((HolderView) msg.obj).progress.setMax(msg.arg2);
					break;
				case PROGRESS_PERCENT:
					((HolderView) msg.obj).progress.setProgress(msg.arg1);
					int percent = (int) ((float) (msg.arg1) / msg.arg2 * 100);
					break;
				case DOWNLOAD_SUCCESS:
					Toast.makeText(context, "下载完成", 1000).show();
					// An exception from here, such as no app being able to open the file, is
					// caught below so that one message cannot crash the looper.
					openExcel((String) msg.obj);
					break;
				}
			} catch (Exception e) {
				// handler异常捕获
				e.printStackTrace();
			}

		}
	};

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Wo_AskPrice_ReceiveReplyBean wo_collectionarticle = array.get(position);

		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(context, R.layout.wo_lv_item_askprice_receivereply_page, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.find = (TextView) convertView.findViewById(R.id.find);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.title.setText(wo_collectionarticle.getRemark());
		/*----------------------------下载excel-----------------------------*/
		final HolderView rowHolder = holder;
		holder.reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					holder = rowHolder;// 进度显示在被点击的那一行
					downloadExcel(wo_collectionarticle);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		/*----------------------------查看excel--------------------------------*/
		holder.find.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 查看被点击那一行自己下载的文件
				String rowFileName = Environment.getExternalStorageDirectory().getPath() + "/kongtiaozhijia/" + getFirstSpell(wo_collectionarticle.Remark) + ".xls";
				if(new File(rowFileName).exists()){
					try {
						openExcel(rowFileName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		return convertView;
	}

	private void downloadExcel(final Wo_AskPrice_ReceiveReplyBean wo_collectionarticle) {
		// 下载被点击的那一项，而不是最后绑定的那一项；每个下载有自己的地址、文件、行和进度
		final String url="http://www.aircond.example"+wo_collectionarticle.fileUrl;
		final String fileName=getFirstSpell(wo_collectionarticle.Remark)+".xls";
		// Copied into a local so the thread keeps posting to the clicked row even if later binds
		// change the field.
		final HolderView holder = this.holder;
		new Thread() {

			public void run() {
				super.run();
				URL mUrl;
				HttpURLConnection connection = null;
				FileOutputStream fileOutput = null;
				InputStream in = null;
				try {
					mUrl = new URL(HttpHelper.url(url));
					connection = (HttpURLConnection) mUrl.openConnection();
					connection.setDoInput(true);
					connection.setConnectTimeout(30 * 1000); // 设置超时时间为30秒
					connection.setReadTimeout(30 * 1000);
					connection.connect();
					// Only an HTTP 200 response is saved. Any other code ends the thread without
					// posting a message, so the row's progress never starts.
					if (connection.getResponseCode() == 200) {
						System.out.println("connection.getResponseCode()" + connection.getResponseCode());
						int length = connection.getContentLength();
						in = connection.getInputStream();
						handler.obtainMessage(PROGRESS_PREPARE, 0, length, holder).sendToTarget();
						String sdStatus = Environment.getExternalStorageDirectory().getPath() + "/kongtiaozhijia/";
						String mfileName=sdStatus+fileName;
						// The folder is created before the file is opened, since FileOutputStream
						// fails when the parent folder is missing.
						File file = new File(sdStatus);
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}
						if (!file.exists()) {
							file.mkdirs();
						}
						fileOutput = new FileOutputStream(mfileName);
						// 读取大文件
						if (in != null) {
							byte[] buf = new byte[1024];
							int ch = -1, downloadSize = 0;
							while ((ch = in.read(buf)) != -1) {
								fileOutput.write(buf, 0, ch);
								downloadSize += ch;
								// One message is posted per read of up to 1024 bytes. A
								// 10,240-byte file gives at least ten progress updates, and the
								// last has arg1 equal to arg2.
								handler.obtainMessage(PROGRESS_PERCENT, downloadSize, length, holder).sendToTarget();
							}
							// Posted only after the whole stream has been read. If reading throws,
							// the catch below only prints the error and no completion message is
							// sent.
							handler.obtainMessage(DOWNLOAD_SUCCESS, mfileName).sendToTarget();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (in != null) {
							in.close();
						}
						if (fileOutput != null) {
							fileOutput.close();
						}
						if (connection != null) {
							connection.disconnect();
						}
					} catch (Exception e) {

					}
				}
			}

		}.start();
	}
	private void openExcel(String excelFileName){
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		// NEW_TASK lets startActivity work even when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(excelFileName));
		intent.setDataAndType(uri, "application/vnd.ms-excel");
		context.startActivity(intent);
	}

	/**
	 * 获取汉字的首字母
	 *
	 */
	public static String getFirstSpell(String chinese) {
		StringBuffer pybf = new StringBuffer();
		char[] arr = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (char curchar : arr) {
			// Characters above 128 become the lower-case first letter of their first pinyin
			// reading. Those with no reading return null and are dropped, and all other characters
			// are copied as they are.
			if (curchar > 128) {
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
					if (temp != null) {
						pybf.append(temp[0].charAt(0));
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pybf.append(curchar);
			}
		}
		// Removing non-word characters leaves only letters, digits and underscores, so "a-b c"
		// becomes "abc". A Remark made only of such characters yields an empty name and the file
		// ".xls".
		return pybf.toString().replaceAll("\\W", "").trim();
	}

	final static class HolderView {
		TextView title;
		TextView reply;
		TextView find;
		ProgressBar progress;
	}

}
