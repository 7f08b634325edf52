/*
 * Screen that lists monthly farm-work guidance fetched from a weather service. On start it loads
 * the entry for the current month with all data types and fills two spinners, one for the month
 * and one for the data type. The search button reads the current spinner choices. For "所有月份" it
 * loads every month through getNongWu. For a single month it calls searchDetils. Both requests run
 * asynchronously through Retrofit, show a loading HUD, and on success build a new NongWuAdapter
 * over the shared nongWus list. getEmployNum sends a separate request whose result is not used.
 */
package com.example.administrator.sdsweather.main.four.nongshi;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.four.entity.NongWu;
import com.example.administrator.sdsweather.main.four.entity.NongWuDetils;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.WeatherNet;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NongWuActivity extends BaseActivity {
    private ListView listView;
    private ImageView fanhui;
    private Spinner month;
    private Spinner type;
    private Button search;
    private ArrayAdapter<String> monthAdapter;
    private ArrayAdapter<String> typeAdapter;
    /**
     * The shared list behind the ListView; getNongWu replaces it and searchDetils empties it and
     * refills it with one entry.
     */
    private List<NongWu.ObjBean> nongWus = new ArrayList<>();
    private ArrayList<String> monthLists = new ArrayList<>();
    private ArrayList<String> typeLists = new ArrayList<>();

    /**
     * Holds the text of the selected month entry, either "所有月份" or "1" to "12", and is read when
     * search is clicked.
     */
    private String getMonth = "1";
    /**
     * Type filter sent to the server, equal to the type spinner position minus one; -1 goes with
     * "所有数据".
     */
    private  int getType = -1;

    private NongWuAdapter adapter;
    private NongWu.ObjBean nongWu ;
    private NongWuDetils.ObjBean nongWuDetils ;
    /**
     * Built once per activity instance; the Gson converter maps the JSON responses into NongWu and
     * NongWuDetils.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(SharedPreferencesUtils.root("http://203.0.113.10:8072/weather_service/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nong_wu);
        // The layout supplies its own header with a back button, so the action bar is hidden when
        // one exists.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        ImmersionBar.with(this).statusBarView(R.id.toptop).init();
        showOpenEyes("9");
        // Runs before the views are looked up because its callbacks never touch the UI.
        getEmployNum();
        listView = findViewById(R.id.nongwu_listview);
        fanhui = findViewById(R.id.nongwu_finish);
        month = findViewById(R.id.month_choice);
        type = findViewById(R.id.type_choice);
        search = findViewById(R.id.search_nongwu);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With every month chosen, the type filter is not passed on: getNongWu takes no
                // arguments.
                if (getMonth.equals("所有月份")){
                    getNongWu();
                }else
                    searchDetils(Integer.parseInt(getMonth), getType);
            }
        });
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NongWuActivity.this.finish();
            }
        });

        // Index 0 is the "all months" entry, so each month number n sits at index n.
        monthLists.add("所有月份");
        for (int i = 1; i < 13 ; i++) {
            monthLists.add(i + "");
        }
        typeLists.add("所有数据");
        typeLists.add("气象要素");
        typeLists.add("不利气象条件");
        typeLists.add("月内服务重点");

        monthAdapter=new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,monthLists);
        //设置下拉列表的风格
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        month.setAdapter(monthAdapter);
        // Only the month part of the formatted text is used; a month part of "05" parses to 5.
        SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy-MM");
        Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        String str   =   formatter.format(curDate);
        int months = Integer.parseInt(str.split("-")[1]);
        // Because of the offset at index 0, setSelection(5) selects the entry "5", not "4".
        month.setSelection(months);
        month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getMonth = monthLists.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //设置一个adapter使用typeLists数据

        typeAdapter=new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,typeLists);
        //设置下拉列表的风格
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type.setAdapter(typeAdapter);
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same mapping as position minus one: position 0 gives -1, position 3 gives 2.
                switch (position){
                    case 0:
                        getType = -1;
                        break;
                    case 1:
                        getType = 0;
                        break;
                    case 2:
                        getType = 1;
                        break;
                    case 3:
                        getType = 2;
                        break;
                        default:
                            break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The first load uses the current month and type -1 directly rather than reading the
        // spinner fields.
        searchDetils(months,-1);

    }

    /**
     * Reads the stored province, city, county and region level from the "city" preferences and
     * sends them with the user id and "22". The call runs on the io scheduler and is observed on
     * the main thread. Every observer callback is empty, so the response and any error are
     * ignored.
     */
    private void getEmployNum() {
        String userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL");
        String userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince");
        String userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity");
        String userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty");
        Retrofit retrofit = RetrofitU.create();
        HomeNet homeNet = retrofit.create(HomeNet.class);
        homeNet.getEmployNum(
                MyApp.Userid,
                "22",
                userProvince,
                userCity,
                userCounty,
                userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Return>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Return value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Left empty; the search button and back arrow get their own listeners in onCreate.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches every month's entry and shows them all, replacing whatever the list held before.
     */
    public void getNongWu(){
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        WeatherNet service = retrofit.create(WeatherNet.class);
        Call<NongWu> call = service.getNongWu();
        call.enqueue(new Callback<NongWu>() {
            @Override
            public void onResponse(Call<NongWu> call, Response<NongWu> response) {
                SimpleHUD.dismiss(NongWuActivity.this);
                // The HUD's static context is cleared after each dismiss in both callbacks, so the
                // static field does not keep this activity alive.
                SimpleHUD.context = null;
                if (response.body() != null && !"null".equals(response.body())){
                    nongWus = response.body().getObj();
                    // A null "obj" becomes an empty list, so the new adapter's getCount returns 0
                    // instead of failing.
                    if (nongWus == null) nongWus = new ArrayList<>();
                    adapter = new NongWuAdapter(nongWus,NongWuActivity.this);
                    listView.setAdapter(adapter);

                }
            }

            // On failure the loading HUD is dismissed here.
            @Override
            public void onFailure(Call<NongWu> call, Throwable t) {
                SimpleHUD.dismiss(NongWuActivity.this);
                SimpleHUD.context = null;
            }
        });
    }

    /**
     * Fetches the single entry for one month and type. The NongWuDetils object is copied into a
     * NongWu.ObjBean so the same adapter and row layout can show it.
     */
    public void searchDetils(int month,int type){
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        WeatherNet service = retrofit.create(WeatherNet.class);
        Call<NongWuDetils> call = service.getNongWuDetils(month,type);
        call.enqueue(new Callback<NongWuDetils>() {
            @Override
            public void onResponse(Call<NongWuDetils> call, Response<NongWuDetils> response) {
                SimpleHUD.dismiss(NongWuActivity.this);
                SimpleHUD.context = null;
                if (response.body() != null && !"null".equals(response.body())){
                    nongWuDetils = response.body().getObj();
                    // Only five values are carried over: id, month, weather elements, unfavourable
                    // conditions and monthly service focus.
                    nongWu = new NongWu.ObjBean(nongWuDetils.getId(), nongWuDetils.getMonth(), nongWuDetils.getWeatherElement(), nongWuDetils.getUnWeatherCondition(), nongWuDetils.getMonthServiceFocus());
                    // Clears the existing list so only the searched month is shown.
                    if (nongWus != null){
                        nongWus.clear();
                    }
                    nongWus.add(nongWu);
                    // A new adapter is set each time instead of calling notifyDataSetChanged on
                    // the old one.
                    adapter = new NongWuAdapter(nongWus,NongWuActivity.this);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<NongWuDetils> call, Throwable t) {
                SimpleHUD.dismiss(NongWuActivity.this);
                SimpleHUD.context = null;
            }
        });
    }
}
