/*
 * Lets the logged-in user change their password through old, new and confirmation fields. Submit
 * first runs validation, and sends the request only when the new password is non-empty and typed
 * the same way twice. The request carries both passwords in its path and is chosen by
 * CurrentUserInfo.role_id. A JSON reply whose "stauts" is "success" clears CurrentUserInfo and
 * opens the login screen; any other reply shows the server's "data" text.
 */
package dzy.sylatec.view.wo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Wo_ChangePassword extends Activity {
    EditText oldPassword,newPassword, newPasswordAgain;
    LinearLayout back;
    Button submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        initView();
    }
    public void initView() {
        oldPassword = (EditText) findViewById(R.id.oldPassword);
        newPassword = (EditText) findViewById(R.id.newPassword);
        newPasswordAgain = (EditText) findViewById(R.id.newPasswordAgain);
        back  = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless validation passes; it shows its own toast when it fails.
                if(validation()){
                    submit();
                }
            }
        });

    }

    /**
     * Checks run in order (new password empty, confirmation empty, mismatch) and only the first
     * failure is reported; the old password field is not checked here.
     */
    public boolean validation() {
        if(newPassword.getText().toString()==null||newPassword.getText().toString().equals("")) {
            Toast.makeText(this,"新密码不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }else if(newPasswordAgain.getText().toString()==null||newPasswordAgain.getText().toString().equals("")) {
            Toast.makeText(this,"请再次输入密码",Toast.LENGTH_SHORT).show();
            return false;
        }else if(!newPassword.getText().toString().equals(newPasswordAgain.getText().toString())) {
            Toast.makeText(this,"新密码两次输入不一致",Toast.LENGTH_SHORT).show();
            return false;
        }
        else{
            return  true;
        }
    }
    public void submit() {
        new AsyncTask<String, Void, String>() {
            // Stays the empty string when role_id is empty or neither "6" nor "3", or when the
            // request throws.
            String result = "";
            @Override
            protected String doInBackground(String... string) {
                try {
                    if(CurrentUserInfo.role_id!=null&&!CurrentUserInfo.role_id.equals("")){
                        // Role "6" sends userID and role "3" sends dealerID, each with the role
                        // repeated as the roid segment.
                        if(CurrentUserInfo.role_id.equals("6")){
                            result = HttpHelper.queryStringForPost("http://www.sylatec.example/index.php/portal/user_index/appismima/id/"+CurrentUserInfo.userID
                                    +"/newPwd/"+newPassword.getText().toString()+"/oldPwd/"+oldPassword.getText().toString()+"/roid/6");
                        }else if(CurrentUserInfo.role_id.equals("3")){
                            result = HttpHelper.queryStringForPost("http://www.sylatec.example/index.php/portal/user_index/appismima/id/"+CurrentUserInfo.dealerID
                                    +"/newPwd/"+newPassword.getText().toString()+"/oldPwd/"+oldPassword.getText().toString()+"/roid/3");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String string) {

                try {
                    // Both "stauts" and "data" must be present; an empty or non-JSON reply, or a
                    // missing key, throws JSONException and shows the failure toast below.
                    String stauts = new JSONObject(string).getString("stauts");
                    String content = new JSONObject(string).getString("data");
                    if(stauts.equals("success")) {
                        Toast.makeText( Wo_ChangePassword.this,"密码修改成功",Toast.LENGTH_SHORT).show();
                        // The stored session is cleared before the login screen opens, so the user
                        // must sign in again.
                        CurrentUserInfo.clear();
                        Intent intent = new Intent(Wo_ChangePassword.this,Wo_User_Login.class);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from the login screen does
                        // not return to it.
                        finish();
                    }else {
                        Toast.makeText( Wo_ChangePassword.this,content,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText( Wo_ChangePassword.this,"密码修改失败",Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
