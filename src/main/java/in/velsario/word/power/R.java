package in.velsario.word.power;

public final class R {
    public static final class anim {
        public static final int leftrightfirst=0x7f040000;
        public static final int leftrightthird=0x7f040001;
        public static final int rightleftfourth=0x7f040002;
        public static final int rightleftsecond=0x7f040003;
        public static final int splash_animation=0x7f040004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050003;
        public static final int blue=0x7f050004;
        public static final int brown=0x7f05000f;
        public static final int dark_Grey=0x7f05000c;
        public static final int dark_blue=0x7f05000d;
        public static final int grey=0x7f050006;
        public static final int opaque_red=0x7f050001;
        public static final int orange=0x7f050009;
        public static final int pink=0x7f050008;
        public static final int purple=0x7f05000a;
        public static final int tran_white=0x7f05000b;
        public static final int trans_green=0x7f050005;
        public static final int translucent_red=0x7f050000;
        public static final int transparent_black=0x7f05000e;
        public static final int white=0x7f050002;
        public static final int yellow=0x7f050007;
    }
    public static final class drawable {
        public static final int check_icon=0x7f020000;
        public static final int clipboard_handle=0x7f020001;
        public static final int cross_button_bg=0x7f020002;
        public static final int cross_focus=0x7f020003;
        public static final int cross_normal=0x7f020004;
        public static final int filled_box=0x7f020005;
        public static final int game_bg=0x7f020006;
        public static final int give_up_bg=0x7f020007;
        public static final int give_up_button_bg=0x7f020008;
        public static final int give_up_focus=0x7f020009;
        public static final int give_up_icon=0x7f02000a;
        public static final int give_up_normal=0x7f02000b;
        public static final int give_up_textfield=0x7f02000c;
        public static final int hint_button_bg=0x7f02000d;
        public static final int hint_focus=0x7f02000e;
        public static final int hint_icon=0x7f02000f;
        public static final int hint_normal=0x7f020010;
        public static final int hint_text_field=0x7f020011;
        public static final int home_bg=0x7f020012;
        public static final int home_button_bg=0x7f020013;
        public static final int home_button_focus=0x7f020014;
        public static final int home_button_normal=0x7f020015;
        public static final int icon=0x7f020016;
        public static final int key_button_bg=0x7f020017;
        public static final int key_focus=0x7f020018;
        public static final int key_normal=0x7f020019;
        public static final int left_arrow=0x7f02001a;
        public static final int logo=0x7f02001b;
        public static final int paper=0x7f02001c;
        public static final int popup_button_bg=0x7f02001d;
        public static final int popup_button_no_bg=0x7f02001e;
        public static final int popup_field=0x7f02001f;
        public static final int popup_focus=0x7f020020;
        public static final int popup_focus_no=0x7f020021;
        public static final int popup_normal=0x7f020022;
        public static final int popup_normal_no=0x7f020023;
        public static final int right_arrow=0x7f020024;
        public static final int textfield=0x7f020025;
        public static final int word_bg=0x7f020026;
    }
    public static final class id {
        public static final int A=0x7f090022;
        public static final int B=0x7f090023;
        public static final int Button01=0x7f090052;
        public static final int Button02=0x7f090053;
        public static final int C=0x7f090024;
        public static final int D=0x7f090025;
        public static final int E=0x7f090026;
        public static final int EditText01=0x7f090019;
        public static final int F=0x7f090027;
        public static final int G=0x7f090028;
        public static final int H=0x7f09002a;
        public static final int I=0x7f09002b;
        public static final int ImageButton01=0x7f090040;
        public static final int ImageButton02=0x7f09001a;
        public static final int ImageButton03=0x7f09001f;
        public static final int J=0x7f09002c;
        public static final int K=0x7f09002d;
        public static final int L=0x7f09002e;
        public static final int LinearLayout01=0x7f090051;
        public static final int M=0x7f09002f;
        public static final int N=0x7f090030;
        public static final int O=0x7f090032;
        public static final int P=0x7f090033;
        public static final int Q=0x7f090034;
        public static final int R=0x7f090035;
        public static final int RelativeLayout01=0x7f090013;
        public static final int S=0x7f090036;
        public static final int T=0x7f090037;
        public static final int TextView01=0x7f090010;
        public static final int TextView02=0x7f090011;
        public static final int TextView03=0x7f090012;
        public static final int TextView04=0x7f090014;
        public static final int TextView05=0x7f090015;
        public static final int TextView06=0x7f090016;
        public static final int TextView07=0x7f090017;
        public static final int TextView08=0x7f090018;
        public static final int TextView09=0x7f09001b;
        public static final int TextView10=0x7f09001c;
        public static final int U=0x7f090038;
        public static final int V=0x7f09003a;
        public static final int W=0x7f09003b;
        public static final int X=0x7f09003c;
        public static final int Y=0x7f09003d;
        public static final int Z=0x7f09003e;
        public static final int adLayout=0x7f09000e;
        public static final int ans=0x7f090047;
        public static final int button1=0x7f09004d;
        public static final int buttonLayout=0x7f090009;
        public static final int cancel=0x7f09003f;
        public static final int company=0x7f09004b;
        public static final int cross=0x7f09004f;
        public static final int dynamicImg=0x7f090003;
        public static final int dynamicText=0x7f090002;
        public static final int exitLayout=0x7f090007;
        public static final int exit_AdFrame=0x7f09000d;
        public static final int exit_adLayout=0x7f09000c;
        public static final int exit_mainLayout=0x7f090005;
        public static final int exit_noButton=0x7f09000b;
        public static final int exit_yesButton=0x7f09000a;
        public static final int game_AdFrame=0x7f09000f;
        public static final int giveUpLayout=0x7f090000;
        public static final int give_up_Layout=0x7f09001d;
        public static final int give_up_noButton=0x7f090045;
        public static final int give_up_yesButton=0x7f090044;
        public static final int helpLayout=0x7f090048;
        public static final int helpTextView=0x7f090049;
        public static final int hintText=0x7f09004e;
        public static final int homeMainLayout=0x7f090050;
        public static final int imageView1=0x7f09001e;
        public static final int imageView2=0x7f090041;
        public static final int imageView3=0x7f090042;
        public static final int keyBoard=0x7f090020;
        public static final int layout=0x7f090054;
        public static final int logoImg=0x7f090056;
        public static final int menu_feedBack=0x7f090059;
        public static final int menu_help=0x7f090057;
        public static final int menu_review=0x7f090058;
        public static final int okButton=0x7f090004;
        public static final int scoreTextView=0x7f090055;
        public static final int tableRow1=0x7f090021;
        public static final int tableRow2=0x7f090029;
        public static final int tableRow3=0x7f090031;
        public static final int tableRow4=0x7f090039;
        public static final int textView1=0x7f090046;
        public static final int textView2=0x7f09004c;
        public static final int topLayout=0x7f090006;
        public static final int version=0x7f09004a;
        public static final int wantToExit_TextView=0x7f090008;
        public static final int wantToTry_TextView=0x7f090043;
        public static final int word=0x7f090001;
    }
    public static final class layout {
        public static final int check_pop_up=0x7f030000;
        public static final int exit_pop_up=0x7f030001;
        public static final int game=0x7f030002;
        public static final int give_up=0x7f030003;
        public static final int help_screen=0x7f030004;
        public static final int hint_pop_up=0x7f030005;
        public static final int home_screen=0x7f030006;
        public static final int playername_enter=0x7f030007;
        public static final int score=0x7f030008;
        public static final int score_row=0x7f030009;
        public static final int splashscreen=0x7f03000a;
        public static final int validate=0x7f03000b;
    }
    public static final class menu {
        public static final int gamescreen_menu=0x7f080000;
        public static final int gamescreen_menu_samsung=0x7f080001;
        public static final int homescreen_menu=0x7f080002;
        public static final int homescreen_menu_samsung=0x7f080003;
    }
    public static final class string {
        public static final int about=0x7f060018;
        public static final int ans=0x7f06000f;
        public static final int app_name=0x7f060001;
        public static final int check=0x7f060007;
        public static final int companyName=0x7f060019;
        public static final int congrats=0x7f060011;
        public static final int delete=0x7f06001c;
        public static final int exit=0x7f060005;
        public static final int feedback=0x7f060014;
        public static final int feedbackE_Mail_ID=0x7f060015;
        public static final int flurry_Id=0x7f06001b;
        public static final int give_up=0x7f06000b;
        public static final int hello=0x7f060000;
        public static final int help=0x7f060004;
        public static final int helpText=0x7f06001a;
        public static final int high_score=0x7f060003;
        public static final int hint=0x7f060006;
        public static final int largeAd_ID=0x7f06000d;
        public static final int no=0x7f060009;
        public static final int ok=0x7f060012;
        public static final int playGame=0x7f060002;
        public static final int review=0x7f060013;
        public static final int smallAd_ID=0x7f06000c;
        public static final int version=0x7f060017;
        public static final int versionName=0x7f060016;
        public static final int wantToExit=0x7f060008;
        public static final int wantToTry=0x7f06000e;
        public static final int wrong=0x7f060010;
        public static final int yes=0x7f06000a;
    }
    public static final class style {
        public static final int Theme_CustomDialog=0x7f070000;
    }
}
