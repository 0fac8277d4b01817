/*
 * Hosts a WebView deal browser for an online store. onCreate loads the store's deals page and
 * fills two spinners with category and discount labels; the search button turns the chosen
 * category, the typed keywords and the discount into a search URL through getCategoryNum and
 * getDiscountNum. A Timer copies the WebView's load progress into a progress bar until onDestroy
 * cancels it, and onPrepareOptionsMenu offers saving and sharing only on pages that are not those
 * search results. The "pref" SharedPreferences hold the saved pages under "stock" and the
 * "country" code that setLocale applies before the layout is inflated. A background thread
 * compares a remote version number with the local one, an interstitial ad is shown as soon as it
 * loads, and finish is overridden to ask for confirmation first.
 */
package com.brilebex.amazonoffers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends ActionBarActivity {

    /**
     * Local version number; the update dialog appears only when the remote number parses to
     * something strictly greater than this.
     */
    private int version = 2;
    /**
     * Raw text read from the remote version file, with all its lines joined and no separator; it
     * is written from the background thread in onCreate.
     */
    private String versione;
    private WebView webView;
    private NumberProgressBar progressBar;
    /**
     * Created in onCreate and cancelled in onDestroy; its periodic ProgressTimerTask reads webView
     * and progressBar, so both must be assigned before the first run at 1000 ms.
     */
    private Timer timer;
    private InterstitialAd mInterstitialAd;
    /**
     * Set true when the interstitial loads or opens and false when it closes; onBackPressed reads
     * it to decide whether to drop the pending ad.
     */
    public boolean aperto=false;

    public void onClickAd() {
        Log.d("TAG", "Did click ad.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The thread policy is built with permitAll and installed for the thread running onCreate,
        // so StrictMode raises no thread-policy checks there.
        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        // The stored country code is applied before setContentView so that the layout and the
        // getString calls below resolve against the chosen locale.
        if(pref.getString("country","")!=""){
            setLocale(pref.getString("country",""));
        }

        setContentView(R.layout.activity_main);
        ActionBar bar = getSupportActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#232F3E")));

        String baseUrl = getString(R.string.baseUrl);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);

        progressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        timer = new Timer();
        progressBar.setProgress(0);
        // The first run comes after 1000 ms and then every 100 ms on the Timer's own thread.
        // ProgressTimerTask hops to the UI thread because views may not be touched from this one.
        timer.schedule(new ProgressTimerTask(), 1000, 100);

        ImageButton button = (ImageButton) findViewById(R.id.button);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The start page is baseUrl with its search suffix cut out plus "goldbox/". For example,
        // "X/s/ref=nb_sb_noss?url=" becomes "X/" and the WebView opens "X/goldbox/".
        webView.loadUrl(baseUrl.replace("s/ref=nb_sb_noss?url=", "") + "goldbox/");
        try {
            webView.getSettings().setBuiltInZoomControls(true);
        }catch(IllegalArgumentException e){
            Log.d("errore zoom", e+"");
        }

        // PageFinishedClient keeps links inside this WebView and calls
        // VersionHelper.refreshActionBarMenu after each page finishes.
        webView.setWebViewClient(new PageFinishedClient());
        final EditText searchEditText = (EditText) findViewById(R.id.search_edittext);
            String[] categories = getResources().getStringArray(R.array.category);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.spinner_item, categories);
            spinner.setAdapter(adapter);
            String[] discounts = getResources().getStringArray(R.array.discount);
            ArrayAdapter<String> adapter2= new ArrayAdapter<>(this,R.layout.spinner_item, discounts);
            spinner2.setAdapter(adapter2);
        searchEditText.setHintTextColor(Color.parseColor("#757575"));

        // Builds the search URL from both spinners and the text field, then hides the keyboard.
        // For example, "Books" with "50 %" and the keywords "lamp" give baseUrl +
        // "search-alias=stripbooks&field-keywords=lamp&pct-off=50-". The keyword text is appended
        // as typed.
        button.setOnClickListener(view ->
        {
            String disc =(String)spinner2.getSelectedItem();

            String category =(String)spinner.getSelectedItem();
                       String searchAlias =getCategoryNum(category);
            webView.loadUrl(baseUrl + searchAlias + "&field-keywords=" + searchEditText.getText().toString() + "&pct-off=" + getDiscountNum(disc) + "-");
            InputMethodManager  imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow needs a window token, so the call is skipped when no view
            // has focus.
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }


        });

        //nasconde la tastiera
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }


        // The version check runs only on an active, connected network. With no network, no update
        // dialog can appear.
        if(isNetworkAvailable()) {
            // Read off the main thread, so that a slow answer can't freeze the screen; the dialog is shown back on it.
            new Thread(() -> {
                try {
                    URL versionUrl = new URL("http://www.vendor.example/admin/ans/amazonoffers/versione.txt");
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(versionUrl.openStream()))) {
                        StringBuilder str = new StringBuilder(100);

                        String inputLine;

                        while ((inputLine = in.readLine()) != null) {
                            str.append(inputLine);
                        }

                        // All lines of the response are joined before parsing, so a reply of "3"
                        // on one line parses to 3. Text that is not a number throws
                        // NumberFormatException, which the catch below ignores, and then nothing
                        // is shown.
                        versione = str.toString();
                        int webversion = Integer.parseInt(versione);

                        if (webversion > version) runOnUiThread(() -> {
                            // By the time the reply arrives the activity may be closing, and a
                            // dialog built on a finishing activity cannot attach to its window.
                            if (isFinishing()) return;
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.chat_send_error_title)) //title
                                    .setMessage(getResources().getString(R.string.common_google_play_services_update_button)) //message
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brilebex.amazonoffers"));
                                            MainActivity.this.startActivity(intent);
                                            dialog.dismiss();
                                            // This calls the overridden finish, which only builds
                                            // a confirmation dialog. It is System.exit(0) on the
                                            // next line that actually stops the process.
                                            MainActivity.this.finish();
                                            System.exit(0);
                                        }
                                    }) .setIcon(android.R.drawable.ic_dialog_alert).show();
                        });

                    } catch (IOException | NumberFormatException ignored) { }

                } catch (MalformedURLException ignored) {}
            }).start();
        }

        initAd();

        // The load is requested right after initAd has created the ad object. Without initAd,
        // mInterstitialAd would still be null here.
        AdRequest adRequest = new AdRequest.Builder().build();
        // load ad
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is displayed the moment it loads. displayAd re-checks the field, so if
                // onBackPressed has already cleared mInterstitialAd, nothing is shown.
                aperto=true;
                // Code to be executed when an ad finishes loading.
                displayAd();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                aperto=false;
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                aperto=true;
            }
        });

    }

    private void initAd() {
        // Creates the interstitial with the ad unit ID from resources. It must run before loadAd
        // and setAdListener in onCreate.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
    }

    private void displayAd() {
        // The null check covers the case where onBackPressed has dropped the ad, and isLoaded
        // prevents show() on an ad that has not arrived.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);

        // URLs built by the search button always contain "search-alias=", so the save and share
        // items appear on other pages such as the start page or product pages. They are also
        // hidden while the WebView has no URL yet.
        if(webView.getUrl()!= null && !webView.getUrl().contains("search-alias")){
            menu.findItem(R.id.menu_item_stock).setVisible(true);
            menu.findItem(R.id.menu_item_share).setVisible(true);
        }else{
            menu.findItem(R.id.menu_item_stock).setVisible(false);
            menu.findItem(R.id.menu_item_share).setVisible(false);
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item_change_country:
                CountryListDialog countryDialog = new CountryListDialog();
                countryDialog.show(getFragmentManager(), "country");
                break;
            case R.id.menu_item_stock:
                // Each saved page is stored as "title : url" in the "stock" string set. For
                // example, title "Deal" at "X/dp/1" becomes "Deal : X/dp/1", and saving the same
                // page again only shows the already-added toast.
                SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // The stored set is copied into a new HashSet before adding, because the instance
                // returned by getStringSet must not be modified in place.
                Set<String> stockList = new HashSet<>(pref.getStringSet("stock", new HashSet<String>()));

                String stockedItem = webView.getTitle() + " : "+ webView.getUrl();
                if (!stockList.contains(stockedItem)) {
                    stockList.add(stockedItem);
                    editor.putStringSet("stock", stockList);
                    editor.apply();
                    StockCompleteDialog stockDialog=new StockCompleteDialog();
                    Bundle b = new Bundle();
                    b.putString("stockTitle",webView.getTitle());
                    stockDialog.setArguments(b);
                    stockDialog.show(getFragmentManager(), "stock");
                }else{
                    Toast.makeText(this,getString(R.string.already_added_message), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.menu_item_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String share = getResources().getString(R.string.share);
                String url;
                String discount="";
                // When the WebView has no URL, the shared text uses the R.string.share text
                // instead of a link, with no discount prefix.
                try {
                    url = webView.getUrl();
                }catch(NullPointerException e){
                    url=share;
                }
                if(url==null){url=share;
                }else{
                    discount="(" +((Spinner) findViewById(R.id.spinner2)).getSelectedItem()+"OFF!) ";
                    // Every space is removed, including the one before the title. So "50 %"
                    // becomes "(50 %OFF!) " and then "(50%OFF!)", which joins directly onto the
                    // page title.
                    discount=discount.replaceAll(" ","");
                }
                sendIntent.putExtra(Intent.EXTRA_TEXT, discount + webView.getTitle() +" "+  url + " by Amazon Deals");

                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
                return true;
            case R.id.menu_item_stock_list:
                    // After the dialog is shown, control runs on into default and returns the
                    // superclass result.
                    StockListDialog myDialog = new StockListDialog();
                    myDialog.show(getFragmentManager(), "dialog");
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    // Maps a localized category name to the store's search alias
    public String getCategoryNum(String c){
        String url3;
        if(c.equals("Kindle Store")||c.equals("Boutique Kindle")||c.equals("Kindle-Shop")||c.equals("")||c.equals("Tienda Kindle")||c.equals("Loja Kindle")){
            url3="digital-text";
        }else if(c.equals("")||c.equals("Apps & Games")||c.equals("Applis & Jeux")||c.equals("Apps & Spiele")||c.equals("")||c.equals("App e Giochi")||c.equals("Apps y Juegos")||c.equals("Apps e Jogos")){
            url3 = "mobile-apps";
        }else if(c.equals("")||c.equals("Appliances")||c.equals("Large Appliances")||c.equals("Gros \u00c3\u00a9lectrom\u00c3\u00a9nager")||c.equals("Elektro-Gro\u00c3\u0178ger\u00c3\u00a4te")||c.equals("")){
            url3 = "appliances";
        }else if(c.equals("Arts, Crafts & Sewing")){
            url3 = "arts-crafts";
        }else if(c.equals("")||c.equals("Automotive")||c.equals("Car & Motorbike")||c.equals("Auto et Moto")||c.equals("Auto & Motorrad")||c.equals("")||c.equals("Auto e Moto")){
            url3 = "automotive";
        }else if(c.equals("")||c.equals("Baby")||c.equals("B\u00c3\u00a9b\u00c3\u00a9s & Pu\u00c3\u00a9riculture")||c.equals("")||c.equals("Prima infanzia")||c.equals("")){
            url3 = "baby";
        }else if(c.equals("")||c.equals("Beauty")||c.equals("Beaut\u00c3\u00a9 et Parfum")||c.equals("")){
            url3 = "beauty";
        }else if(c.equals("")||c.equals("Books")||c.equals("Livres en fran\u00c3\u00a7ais")||c.equals("")||c.equals("")||c.equals("Libri")||c.equals("Libros")||c.equals("Livros")){
            url3 = "stripbooks";
        }else if(c.equals("CDs & Vinyl")||c.equals("Musique : CD & Vinyles")||c.equals("Musik-CDs & Vinyl")||c.equals("Music")||c.equals("CD e Vinili")||c.equals("M\u00c3\u00basica: CDs y vinilos")){
            url3 = "popular";
        }else if(c.equals("Cell Phones & Accessories")){
            url3 = "mobile";
        }else if(c.equals("Clothing")||c.equals("V\u00c3\u00aatements et accessoires")||c.equals("Bekleidung")){
            url3 = "clothing";
        }else if(c.equals("")||c.equals("Computers")||c.equals("Computers & Accessories")||c.equals("Informatique")||c.equals("Computer & Zubeh\u00c3\u00b6r")||c.equals("")||c.equals("Informatica")||c.equals("Inform\u00c3\u00a1tica")||c.equals("Computers & Accessories")){
            url3 = "computers";
        }else if(c.equals("Collectibles & Fine Art")){
            url3 = "collectibles";
        }else if(c.equals("")||c.equals("Digital Music")||c.equals("T\u00c3\u00a9l\u00c3\u00a9chargement de musique")||c.equals("Musik-Downloads")||c.equals("Musica Digitale")||c.equals("M\u00c3\u00basica Digital")){
            url3 = "digital-music";
        }else if(c.equals("")||c.equals("Electronics")||c.equals("Electronics & Photo")||c.equals("High-Tech")||c.equals("Elektronik & Foto")||c.equals("")||c.equals("Elettronica")||c.equals("Electr\u00c3\u00b3nica")){
            url3 = "electronics";
        }else if(c.equals("Clothing, Shoes & Jewelry")||c.equals("Moda")){
            url3 = "fashion";
        }else if(c.equals("Grocery & Gourmet Food")||c.equals("Grocery")||c.equals("Lebensmittel & Getr\u00c3\u00a4nke")||c.equals("")||c.equals("Gourmet & Specialty Foods")){
            url3 = "grocery";
        }else if(c.equals("Industrial & Scientific")){
            url3 = "industrial";
        }else if(c.equals("Luggage")||c.equals("Bagages")||c.equals("Koffer, Rucks\u00c3\u00a4cke & Taschen")||c.equals("Luggage & Bags")||c.equals("Valigeria")||c.equals("Equipaje")){
            url3 = "luggage";
        }else if(c.equals("Luggage & Travel Gear")){
            url3 = "fashion-luggage";
        }else if(c.equals("")||c.equals("Beaut\u00c3\u00a9 Prestige")||c.equals("Premium Beauty")||c.equals("")){
            url3 = "";
        }else if(c.equals("Magazine Subscriptions")||c.equals("Zeitschriften")){
            url3 = "magazines";
        }else if(c.equals("")||c.equals("Musical Instruments")||c.equals("Musical Instruments & DJ")||c.equals("Instruments de musique")||c.equals("Musikinstrumente")||c.equals("")||c.equals("Strumenti musicali e DJ")||c.equals("Instrumentos musicales")){
            url3 = "";
        }else if(c.equals("")||c.equals("Office Products")||c.equals("Stationery & Office Supplies")||c.equals("Fournitures de bureau")||c.equals("B\u00c3\u00bcrobedarf & Schreibwaren")||c.equals("")||c.equals("Cancelleria e prodotti per ufficio")||c.equals("Oficina y papeler\u00c3\u00ada")){
            url3 = "office-products";
        }else if(c.equals("Patio, Lawn & Garden")||c.equals("")){
            url3 = "lawngarden";
        }else if(c.equals("")||c.equals("Pet Supplies")||c.equals("Animalerie")||c.equals("Haustier")||c.equals("")){
            url3 = "pets";
        }else if(c.equals("Prime Pantry")){
            url3 = "pantry";
        }else if(c.equals("")||c.equals("Software")||c.equals("Logiciels")||c.equals("")){
            url3 = "software";
        }else if(c.equals("Tools & Home Improvement")){
            url3 = "tools";
        }else if(c.equals("")||c.equals("Toys & Games")||c.equals("Jeux et Jouets")||c.equals("Spielzeug")||c.equals("Giochi e giocattoli")||c.equals("Juguetes y juegos")){
            url3 = "toys";
        }else if(c.equals("")){
            url3="toys-and-games";
        }else if(c.equals("")||c.equals("Video Games")||c.equals("PC & Video Games")||c.equals("Jeux vid\u00c3\u00a9o")||c.equals("Games")||c.equals("")||c.equals("Videogiochi")||c.equals("Videojuegos")){
            url3 = "videogames";
        }else if(c.equals("Wine")||c.equals("")){
            url3 = "wine";
        }else if(c.equals("")||c.equals("")){
            url3 = "music";
        }else if(c.equals("")||c.equals("")||c.equals("Movies & TV")||c.equals("")||c.equals("Pel\u00c3\u00adculas y TV")||c.equals("Movies & TV Shows")){
            url3 = "";
        }else if(c.equals("")){
            url3 = "food-beverage";
        }else if(c.equals("")||c.equals("Clothing & Accessories")||c.equals("")||c.equals("Abbigliamento")||c.equals("Ropa y accesorios")){
            url3 = "apparel";
        }else if(c.equals("")||c.equals("Shoes & Bags")||c.equals("Chaussures et Sacs")||c.equals("Schuhe & Handtaschen")||c.equals("Shoes & Handbags")||c.equals("")||c.equals("Scarpe e borse")||c.equals("Zapatos y complementos")){
            url3 = "shoes";
        }else if(c.equals("")){
            url3 = "watch";
        }else if(c.equals("Watches")||c.equals("Montres")||c.equals("Uhren")||c.equals("")||c.equals("Orologi")||c.equals("Relojes")){
            url3 = "watches";
        }else if(c.equals("")||c.equals("Jewellery")||c.equals("")||c.equals("Schmuck")||c.equals("Jewelry")||c.equals("")||c.equals("Gioielli")||c.equals("")||c.equals("Jewellery")){
            url3 = "jewelry";
        }else if(c.equals("")){
            url3 = "hobby";
        }else if(c.equals("")||c.equals("DIY & Tools")||c.equals("Bricolage")||c.equals("Baumarkt")||c.equals("")||c.equals("Bricolaje y herramientas")){
            url3 = "";
        }else if(c.equals("Garden & Outdoors")||c.equals("Garten")){
            url3 = "outdoor";
        }else if(c.equals("Lighting")||c.equals("Luminaires et Eclairage")||c.equals("Beleuchtung")||c.equals("Illuminazione")||c.equals("Iluminaci\u00c3\u00b3n")){
            url3 = "lighting";
        }else if(c.equals("")||c.equals("")){
            url3 = "dvd-bypost";
        }else if(c.equals("Kamera & Foto")){
            url3 = "photo";
        }else if(c.equals("")){
            url3 = "video";
        }else if(c.equals("")){
            url3 = "audio-visual-education";
        }else if(c.equals("")){
            url3 = "communications";
        }else if(c.equals("")){
            url3 = "photo-video";
        }else if(c.equals("")){
            url3 = "music-players";
        }else if(c.equals("")){
            url3 = "home-appliances";
        }else if(c.equals("")){
            url3 = "audio-visual";
        }else if(c.equals("")){
            url3 = "home";
        }else if(c.equals("")){
            url3 = "home-substore";
        }else if(c.equals("")){
            url3 = "home-improvement";
        }else if(c.equals("KiranaNow")){
            url3 = "everyday-essentials"; //Daily Essentials
        }else if(c.equals("Health & Personal Care")||c.equals("")||c.equals("")||c.equals("")||c.equals("Cura della Persona")||c.equals("Salud y cuidado personal")){
            if(Locale.getDefault().equals(Locale.UK)){
                url3 = "drugstore";
            }else{
                url3 = "";
            }
        }else if(c.equals("Health & Personal Care")||c.equals("Drogerie & K\u00c3\u00b6rperpflege")){
            url3 = "drugstore";
        }else if(c.equals("Sports & Outdoors")||c.equals("Sports et Loisirs")||c.equals("Sport & Freizeit")){
            if(!Locale.getDefault().equals(Locale.CANADA) && !Locale.getDefault().equals(Locale.US)){
                url3 = "sports";
            }else{
                url3 ="sporting";
            }
        }else if(c.equals("Sports & Outdoors")||c.equals("")||c.equals("")||c.equals("Sport e tempo libero")||c.equals("Deportes y aire libre")||c.equals("Sports, Fitness & Outdoors")){
            url3 = "sporting";
        }else if(c.equals("Home & Kitchen")||c.equals("")||c.equals("Kitchen & Home")||c.equals("Cuisine & Maison")||c.equals("K\u00c3\u00bcche & Haushalt")||c.equals("")||c.equals("Casa e cucina")||c.equals("Hogar")){
            if(Locale.getDefault().equals(Locale.US)){
                url3 = "garden";
            }else{
                url3 = "kitchen";

            }
        }else if(c.equals("Home & Kitchen")||c.equals("Jardin")||c.equals("Giardino e giardinaggio")){
            url3 = "garden";
        }else{
            url3 = "0";
        }
        return "search-alias="+url3;

    }

    /**
     * Strips the percent sign and spaces from a discount label, so "30 %" becomes "30". The search
     * URL then appends "-" to that number.
     */
    public String getDiscountNum(String item){
        item=item.replace("%","");
        item=item.replaceAll(" ", "");
        item=item.replaceAll("", "");
        return item;
    }

    @Override
    public void finish() {
        String shutDown = getString(R.string.shutdown);
        String yes = getString(R.string.yes);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(shutDown)
                .setPositiveButton(yes, (dialogInterface, i) -> {
                    MainActivity0.instance.finish();
                    appEnd();
                })
                .setNegativeButton(getString(R.string.no), (dialogInterface, i) -> {})
                .create()
                .show();
    }

    /**
     * This is the only place where the activity's real finish runs.
     */
    public void appEnd(){
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // If back is pressed before the ad has loaded or opened, the reference is dropped, so a
        // later onAdLoaded finds null in displayAd and shows nothing.
        if(!aperto){mInterstitialAd=null;}
        // Back first walks the WebView history. Only on its first page does it reach the
        // confirmation dialog in finish.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        getSupportActionBar().setTitle(R.string.app_name);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the periodic task, so it no longer posts progress updates that read
        // this activity's webView after it is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so both the null
        // check and isConnected must pass for this to return true.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }
    class PageFinishedClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hands this activity to VersionHelper.refreshActionBarMenu each time a page finishes
            // loading.
            VersionHelper.refreshActionBarMenu(MainActivity.this);

        }
    }

    class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new ProgressUpdater());
        }

        class ProgressUpdater implements Runnable {
            @Override
            public void run() {
                // getProgress reports 0 to 100 for the current page, which matches the bar's range
                // as it is used here.
                progressBar.setProgress(webView.getProgress());
            }
        }
    }

    final void onJumpGooglePlayDismiss(final DialogInterface dialog,
                                       final int i) {
    }

    static final void onJumpGooglePlayCancel(final DialogInterface dialog,
                                             final int i) {
    }
    /**
     * Works in two steps: the code string is turned into a number k, and k into a Locale. For
     * example, "pt_BR" gives 9, which gives pt-BR. "en" gives null and any unknown code gives -1,
     * and both end as Locale.US. "en_IN" gives 11, which builds the same Locale("hi") as "hi".
     */
    private void setLocale(String lang) {
        Integer k;
        switch (lang){
            case"de":
                k=3;
                break;
            case "en":
                k=null;
                break;
            case"es":
                k=8;
                break;
            case"fr":
                k=2;
                break;
            case"hi":
                k=10;
                break;
            case"it":
                k=7;
                break;
            case"ja":
                k=5;
                break;
            case"nl":
                k=14;
                break;
            case"zh":
                k=6;
                break;
            case"en_AU":
                k=13;
                break;
            case"en_CA":
                k=4;
                break;
            case"en_GB":
                k=1;
                break;
            case"en_IN":
                k=11;
                break;
            case"es_MX":
                k=12;
                break;
            case"pt_BR":
                k=9;
                break;
            default:
                k=-1;
        }
        Locale locale= Locale.ITALY;
        if(k==null){
            locale=Locale.US;
        }else if(k.equals(1)){
            locale=Locale.UK;
        }else if(k.equals(2)){
            locale=Locale.FRANCE;
        }else if(k.equals(3)){
            locale=Locale.GERMAN;
        }else if(k.equals(4)){
            locale=Locale.CANADA;
        }else if(k.equals(5)){
            locale= Locale.JAPAN;
        }else if(k.equals(6)){
            locale=Locale.CHINA;
        }else if(k.equals(7)){
            locale=Locale.ITALY;
        }else if(k.equals(8)){
            locale=new Locale("es");
        }else if(k.equals(9)){
            locale=new Locale("pt","BR");
        }else if(k.equals(10)){
            locale=new Locale("hi");
        }else if(k.equals(11)){
            locale=new Locale("hi");
        }else if(k.equals(12)){
            locale=new Locale("es","MX");
        }else if(k.equals(13)){
            locale=new Locale("en","AU");
        }else if(k.equals(14)){
            locale=new Locale("nl");
        }else{
            locale=Locale.US;
        }
        // Setting the JVM default also changes what getCategoryNum sees through
        // Locale.getDefault(). updateConfiguration then makes later resource lookups in this
        // activity use the new locale.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        getResources().updateConfiguration(config,null);
    }


}
