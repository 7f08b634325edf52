/*
 * Shows a dialog with two spinners: the first chooses between a city list and a company list, and
 * the second picks an entry from whichever list is chosen. Both lists come from a static
 * CompanyAndCityEntity that setCompanyAndCityEntity must set before the constructor runs, because
 * the constructor reads it at once. The selections are kept in spinner_1Text and spinner_2Text,
 * and callers read them through the getters. Buttons added by setPositiveButton and
 * setNegativeButton go into the layout's button row.
 */
package com.example.administrator.sdsweather.main.two.zidongzhanjiankong.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity.CompanyAndCityEntity;

import java.util.ArrayList;
import java.util.List;

public class AlertDialog_shikuang
{
    private AlertDialog ad;
    private Spinner spinner_1, spinner_2 ;
    private LinearLayout buttonLayout ;
    private ArrayAdapter<String> adapterCity, adapterComPany, CityAndCompany ;
    private List<String> CityAndCompanyTop = new ArrayList<String>() ;
    private String spinner_1Text, spinner_2Text ;
    private EditText titleView ;
    private Context context ;
    private Boolean Cancelable ;
    /**
     * Static, so every dialog instance shares one entity; its lists back both spinner adapters.
     */
    private static CompanyAndCityEntity andCityEntity ;

    public static void setCompanyAndCityEntity(CompanyAndCityEntity s){
        andCityEntity = s ;
    }
    public AlertDialog_shikuang( Context c )
    {
        context = c ;
        // The dialog is shown before its window content is replaced with shikuang_dialog, so it is
        // already visible when the constructor returns; show() only shows it again after a
        // dismiss.
        ad = new AlertDialog.Builder(c,R.style.Dialog).create();
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.shikuang_dialog);
        // These are the first spinner's fixed options, and the listeners compare against "城市" by
        // text, so these labels must match those checks.
        CityAndCompanyTop.add("城市") ;
        CityAndCompanyTop.add("公司") ;
        // An empty list gets a "暂无数据" entry. This changes the shared entity's lists
        // in place.
        if(andCityEntity.getCityList().size() == 0){
            andCityEntity.getCityList().add("暂无数据") ;
        }
        if(andCityEntity.getComPanyList().size() == 0){
            andCityEntity.getComPanyList().add("暂无数据") ;
        }
        buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
        adapterCity = new ArrayAdapter<String>(c,R.layout.qixiangfuwu_simple_spinner_item, andCityEntity.getCityList());
        adapterComPany = new ArrayAdapter<String>(c,R.layout.qixiangfuwu_simple_spinner_item, andCityEntity.getComPanyList());
        CityAndCompany = new ArrayAdapter<String>(c,R.layout.qixiangfuwu_simple_spinner_item, CityAndCompanyTop);
        spinner_1 = (Spinner) window.findViewById(R.id.spinner_shikuang1);
        spinner_2 = (Spinner) window.findViewById(R.id.spinner_shikuang2);
        spinner_2.setAdapter(adapterCity); // 默认第一个城市
        spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The label picks the second spinner's list: for example, position 1 gives "公司"
                // and swaps in the company adapter.
                if("城市".equals(CityAndCompanyTop.get(position)))
                    spinner_2.setAdapter(adapterCity);
                else
                    spinner_2.setAdapter(adapterComPany);
                spinner_1Text = CityAndCompanyTop.get(position) ;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)     {
            }
        });
        spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes the list the second spinner shows; any value of
                // spinner_1Text other than "城市" reads from the company list.
                if("城市".equals(spinner_1Text)){
                    spinner_2Text = andCityEntity.getCityList().get(position) ;
                }else{
                    spinner_2Text = andCityEntity.getComPanyList().get(position) ;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)     {
            }
        });
        // Setting the adapters gives each spinner a first selection, which the listeners normally
        // report when the spinners are laid out, so both texts get filled without user input.
        spinner_1.setAdapter(CityAndCompany) ;
        spinner_2.setAdapter(adapterCity) ;
        // Clearing these flags lets the window take focus and show the soft keyboard; the keyboard
        // starts hidden, and the window resizes when it appears.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public String getSpinner1String()     {
        return spinner_1Text ;
    }
    public String getSpinner2String()     {
        return spinner_2Text ;
    }
    /**
     * Only the stored text changes, not the spinner's shown item, and the next user selection
     * overwrites it.
     */
    public void setSpinner1String(String name)     {
        spinner_1Text = name ;
    }
    public void setSpinner2String(String name)     {
        spinner_2Text = name ;
    }

    public void show()     {
        ad.show() ;
    }
    public Boolean getCancelable() {
        return this.Cancelable;
    }
    public void setCancelable(Boolean c){this.Cancelable = c ; }
    /**
     * The button is appended at the end of the row with top and bottom margins; it does not
     * dismiss the dialog, so the listener has to call dismiss() if that is wanted.
     */
    public void setPositiveButton(String text, View.OnClickListener listener)
    {
        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,10,0,20);
        button.setLayoutParams(params);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(20f) ;
        button.setOnClickListener(listener);
        button.setBackgroundResource(R.xml.dingweiyes_button_bg);
        buttonLayout.addView(button);
    }

    /**
     * When the row already holds a button, this one goes in at index 1, so after a single positive
     * button it sits to the right with a left margin of 20.
     */
    public void setNegativeButton(String text, View.OnClickListener listener){
        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(20f);
        button.setOnClickListener(listener);
        button.setBackgroundResource(R.xml.dingwei_button_bg);
        //如果布局中已经添加了一个按钮，把这个按钮放在它后面
        if (buttonLayout.getChildCount()>0){
            //给两个按钮之间设置margin值
            params.setMargins(20,10,0,20);
            button.setLayoutParams(params);
            //将按钮放在index的位置
            buttonLayout.addView(button,1);
        }else {
            button.setLayoutParams(params);
            buttonLayout.addView(button);
        }
    }

    public void dismiss() {
        ad.dismiss() ;
    }

}
