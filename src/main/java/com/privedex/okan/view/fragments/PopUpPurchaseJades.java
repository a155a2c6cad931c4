package com.privedex.okan.view.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.privedex.okan.R;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;

import com.android.volley.VolleyError;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;

import widget.ContentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.progress.DeviceUtils;
import app.progress.Feedback;

import app.repository.FirestoreSync;
import app.repository.ProfileHolder;
import app.repository.UserLocal;

import me.grantland.widget.AutofitTextView;

import org.json.JSONObject;

import app.locale.Language;

import app.model.UserProfile;

import mvp.BaseFragment;
import mvp.FragmentPresenter;

/**
 * Fragmento para realizar compras de monedas dentro de la aplicación
 */
public class PopUpPurchaseJades extends BaseFragment {

    @BindView(R.id.title_purchase_gems) TextView           titleWindow;
    @BindView(R.id.redeem_jade_10) RelativeLayout redeemJade10;
    @BindView(R.id.redeem_jade_200) RelativeLayout redeemJade200;
    @BindView(R.id.redeem_jade_500) RelativeLayout redeemJade500;
    @BindView(R.id.redeem_jade_1000) RelativeLayout redeemJade1000;
    @BindView(R.id.buy_jade_200) RelativeLayout buyJade200;
    @BindView(R.id.buy_jade_1000) RelativeLayout buyJade1000;

    public final static String          TAG = PopUpPurchaseJades.class.getSimpleName();
    /** Producto de 200 monedas a comprar */
    private SkuDetails                  jade200Sku;
    /** Producto de 1000 monedas a comprar */
    private SkuDetails                  jade1000Sku;
    /** ID del producto de 200 monedas */
    private String                      pack1Id;
    /** ID del producto de 1000 Monedas */
    private String                      pack2Id;
    /** Perfil del usuario local */
    private static UserLocal            userProfile;
    /** Perfil del usuario en la red. Contiene las estrellas */
    private static UserProfile          playerStats;
    /** Acción pendiente por confirmar. 1: Redimir 10 Jades, 2: Redimir 200 Jades, 3: Redimir
     * 500 Jades, 4: Redimir 1000 Jades, 5: Comprar 200 Jades, 6: Comprar 1000 Jades */
    private static int                  pendingAction = 0;
    /** Ventana que muestra que están siendo solicitados los jades */
    private static Dialog               loadingDialog;
    /** Ventana que solicita confirmar la redimición o compra de jades */
    private static Dialog               wantUnlockDialog;
    /** Ventana que muestra un mensaje cuando los jades han sido consumidos y cargados */
    private static Dialog               purchaseSuccessDialog;
    /** Ventana que muestra un mensaje cuando no alcanzan la cantidad de monedas para realizar una redimición */
    private static Dialog               notEnoughDialog;
    /** Objeto para comunicar con la plataforma de Play Billing */
    private BillingClient               billingClient;
    /** Escuchador para comunicar cuando los jades han sido actualizados */
    private PurchaseGemsListener        listener;

    /**
     * Constructor del fragmento. Permite setear el título del fragmento y el objeto del usuario
     * que se utilizará para comprobar el completado de insignias, actualizar estrellas, etc.
     * @param title Título del fragmento
     * @param profile Objeto del usuario
     * @return Nueva instancia del fragmento
     */
    public static PopUpPurchaseJades newInstance(String title, UserProfile profile) {
        playerStats = profile;
        PopUpPurchaseJades fragment = new PopUpPurchaseJades();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registra la visualización de la pantalla en las analíticas
     */
    private void trackScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "PURCHASE JADES");
        bundle.putString("screen_class", TAG);
        getAnalytics().logEvent("screen_view", bundle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected FragmentPresenter createPresenter(Context context) {
        return new ContentView(getView(), requireActivity());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        pack1Id = getResources().getString(R.string.purchase_pack_1_id);
        pack2Id = getResources().getString(R.string.purchase_pack_2_id);
        updateTitle();
        createLoadingDialog();
        createNotEnoughDialog();

        // Instanciar objeto de la clase BillingClient
        billingClient = BillingClient.newBuilder(view.getContext())
                .enablePendingPurchases()
                .setListener((billingResult, list) -> onPurchasesUpdated(view, billingResult, list))
                .build();
        startBillingConnection();

        buyJade200.setOnClickListener(view1 -> onBuyJade200Click(view1));
        buyJade1000.setOnClickListener(view1 -> onBuyJade1000Click(view1));
        redeemJade10.setOnClickListener(v -> onRedeem10Click(v));
        redeemJade200.setOnClickListener(v -> onRedeem200Click(v));
        redeemJade500.setOnClickListener(v -> onRedeem500Click(v));
        redeemJade1000.setOnClickListener(v -> onRedeem1000Click(v));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int uiSettings = DeviceUtils.useImmersiveMode()
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(uiSettings);
        return inflater.inflate(R.layout.popup_purchase_jade, container);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verificar que el listener a utilizar sea el correcto
        try {
            listener = (PurchaseGemsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PurchaseGemsListener");
        }
    }

    /**
     * Crea la ventana que es mostrara cuando los jades no son suficientes para redimir
     * la cantidad que el usuario ha seleccionado
     */
    private void createNotEnoughDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.notify_not_enoug_jades, null);
        notEnoughDialog = new Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        notEnoughDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        notEnoughDialog.setContentView(dialogView);
        notEnoughDialog.setCancelable(true);
        TextView title = (AutofitTextView) dialogView.findViewById(R.id.notify_not_enough_title);
        RelativeLayout okButton = dialogView.findViewById(R.id.notify_not_enough_button);
        RelativeLayout layout = dialogView.findViewById(R.id.notify_not_enough_window);
            if (userProfile.getLanguage() == Language.SPANISH.ordinal()) {
                title.setText(getResources().getString(R.string.not_enough_jades_es));
                ((AutofitTextView) dialogView.findViewById(R.id.popup_go_unlock_button_text)).setText(getResources().getString(R.string.button_close_text_es));
            } else {
                title.setText(getResources().getString(R.string.not_enough_jades_en));
                ((AutofitTextView) dialogView.findViewById(R.id.popup_go_unlock_button_text)).setText(getResources().getString(R.string.button_close_text_en));
            }
        okButton.setOnClickListener(v -> onNotEnoughOkClick(v));
        layout.setOnClickListener(v -> onNotEnoughWindowClick(v));

        dialogView.setFocusableInTouchMode(true);
        dialogView.requestFocus();
        dialogView.setOnKeyListener((view, i, keyEvent) -> onNotEnoughKey(view, i, keyEvent));
    }

    /**
     * Crea la ventana que muestra como mensaje cuándo se está realizando el proceso de
     * compra o redimición de monedas. La única manera de cerrar la ventana es con la
     * tecla de retroceso
     */
    private void createLoadingDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.popup_loading, null);
        loadingDialog = new Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.setContentView(dialogView);
        loadingDialog.setCancelable(false);
        dialogView.setFocusableInTouchMode(true);
        dialogView.requestFocus();
        dialogView.setOnKeyListener((view, i, keyEvent) -> onLoadingKey(view, i, keyEvent));
        ObjectAnimator rotation = ObjectAnimator.ofFloat((ImageView) dialogView.findViewById(R.id.shimmer_img),
                "rotation",
                0f, 360f);
        rotation.setDuration(1400);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setRepeatMode(ObjectAnimator.REVERSE);
        rotation.start();
    }

    /**
     * Crea la ventana que se muestra cuando el usuario finaliza el proceso de
     * compra o redimición de monedas
     * @param gemsAmount Cantidad de monedas redimidas o compradas con la transacción finalizada
     */
    public void showPurchaseSuccessDialog(String gemsAmount) {
        View dialogView = getLayoutInflater().inflate(R.layout.notify_go_finish, null);
        purchaseSuccessDialog = new Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        purchaseSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        purchaseSuccessDialog.setContentView(dialogView);
        purchaseSuccessDialog.setCancelable(false);
        dialogView.setFocusableInTouchMode(true);
        dialogView.requestFocus();
        dialogView.setOnKeyListener((view, i, keyEvent) -> onGoFinishKey(view, i, keyEvent));

        // CONFIGURACIÓN DEL MENSAJE SEGÚN EL IDIOMA CONFIGURADO
        TextView popupTitle = (AutofitTextView) dialogView.findViewById(R.id.popup_go_unlock_title);
        TextView popupSubTitle = (AutofitTextView) dialogView.findViewById(R.id.popup_go_unlock_subtitle);
        TextView amountJades = (AutofitTextView) dialogView.findViewById(R.id.popup_go_unlock_jades);
        RelativeLayout dialogLayout = dialogView.findViewById(R.id.popup_go_unlock_window);
        if (userProfile.getLanguage() == Language.SPANISH.ordinal()) {
            popupTitle.setText(getResources().getString(R.string.jade_purchased_ready_es));
            popupSubTitle.setText(getResources().getString(R.string.jade_purchased_successfuly_es));
        } else {
            popupTitle.setText(getResources().getString(R.string.jade_purchased_ready_en));
            popupSubTitle.setText(getResources().getString(R.string.jade_purchased_successfuly_en));
        }
        amountJades.setText("+" + gemsAmount);
        dialogLayout.setOnClickListener(v -> onGoFinishClick(v));

        // Comenzar la animación de rotación del destello
        ObjectAnimator rotation = ObjectAnimator.ofFloat((ImageView) dialogView.findViewById(R.id.notify_go_finish_background),
                "rotation",
                0f, 360f);
        rotation.setDuration(1400);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setRepeatMode(ObjectAnimator.REVERSE);
        rotation.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        super.onDestroy();
        notifyGemsListener();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * {@inheritDoc}
     */
    @Override public void onResume() {
        super.onResume();
        trackScreenView();
    }

    /**
     * Escuchador que es utilizado para informar que los jades han sido actualizados
     */
    public interface PurchaseGemsListener {
        void onGemsChanged();
    }

    /**
     * Método invocado cuando un usuario toca el botón para aceptar de la ventana
     * que muestra un mensaje indicando que la compra ha sido finalizada.  Cierra la ventana.
     * @param v View del botón
     */
    private static void onGoFinishClick(View v) {
        purchaseSuccessDialog.dismiss();
    }

    /**
     * Notifica al escuchador del fragmento que los jades han sido actualizados
     */
    private void notifyGemsListener() {
        listener.onGemsChanged();
    }

    /**
     * Método que toma el botón del control remoto.  Si el botón es de retroceso, cierra
     * la ventana de compra finalizada.
     * @param v View del botón
     * @param i Código del botón
     * @param keyEvent Información del botón
     * @return Determina si el evento ha sido manejado
     */
    private static boolean onGoFinishKey(View v, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            purchaseSuccessDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Actualiza el título de la ventana según el idioma del usuario
     */
    private void updateTitle() {
        userProfile = database.getUserDao().getUser();
        if (userProfile.getLanguage() == Language.SPANISH.ordinal()) {
            titleWindow.setText(R.string.purchase_gems_title_es);
        } else if (userProfile.getLanguage() == Language.ENGLISH.ordinal()) {
            titleWindow.setText(R.string.purchase_gems_title_en);
        }
    }

    /**
     * Permite iniciar la conexión con la plataforma de productos con la clase BillingClient
     * en espera de que se esté disponible el acceso a los productos. Si se pierde la conexión
     * en algún momento se vuelve a iniciar la petición por conexión
     */
    private void startBillingConnection() {
        /*
         * INICIAR LA CONEXIÓN
         */
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // Solicitar los datos de los productos
                    queryProductDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                startBillingConnection();
            }
        });
    }

    /**
     * Solicita a la plataforma de Play Billing tener acceso a los productos a vender en el
     * denominación de Jades
     */
    private void queryProductDetails() {
        // Crear la lista de IDs de paquetes a solicitar
        List<String> skuList = new ArrayList<>();
        skuList.add(pack1Id);
        skuList.add(pack2Id);

        // Crear objeto de parámetros para la solicitud
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build();

        // Iniciar solicitud de datos de productos
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            onSkuDetailsResponse(billingResult, skuDetailsList);
        });
    }

    /**
     * Método por ejecución del sistema en espera de la respuesta a la consulta de datos de
     * productos
     * @param billingResult Objeto con el estado de la consulta a productos
     * @param skuDetailsList Lista de productos disponibles y los detalles de cada uno.
     */
    private void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (Object object : skuDetailsList) {
                SkuDetails skuDetails = (SkuDetails) object;
                if (pack1Id.equalsIgnoreCase(skuDetails.getSku())) {
                    // Almacenar el objeto del producto
                    jade200Sku = skuDetails;
                }
                if (pack2Id.equalsIgnoreCase(skuDetails.getSku())) {
                    // Almacenar el objeto del producto
                    jade1000Sku = skuDetails;
                }
            }
        } else {
            // OCURRIO UN ERROR

            // REMOVER LA INDICACIÓN DE CARGA
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // MOSTRAR MENSAJE DE ERROR AL USUARIO
            Feedback.playError(requireContext());
        }
    }

    /**
     * Método invocado por el sistema cuando la plataforma de Play Billing ha realizado cualquier
     * actualización como la confirmación de una compra
     * @param view View de la ventana de monedas
     * @param billingResult Último estado de la conexión con la plataforma
     * @param list Lista de productos en el estado actual
     */
    private void onPurchasesUpdated(View view, BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && list != null) {
            for (Object object : list) {
                Purchase purchase = (Purchase) object;
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && !purchase.isAcknowledged()) {
                    // Verificar la compra en el servidor
                    Log.e(TAG, "VERIFY PURCHASE STATE: "+purchase.getOrderId());
                    verifyPurchase(purchase, view.getContext());
                }
            }
        }
    }

    /**
     * Método lanzado cuando el usuario compra 200 jades con dinero real
     * @param view View del botón de compra
     */
    private void onBuyJade200Click(View view) {
        SkuDetails skuDetails = jade200Sku;
        Context context = view.getContext();
        if (skuDetails != null) {
            // Solicitar confirmación para realizar la transacción
            Feedback.playCorrect(context);
            pendingAction = 5;
            showWantUnlockDialog("200");
            wantUnlockDialog.show();
        } else {
            Feedback.playError(context);
        }
    }

    /**
     * Método lanzado cuando el usuario compra 1000 jades con dinero real
     * @param view View del botón de compra
     */
    private void onBuyJade1000Click(View view) {
        SkuDetails skuDetails = jade1000Sku;
        Context context = view.getContext();
        if (skuDetails != null) {
            // Solicitar confirmación para realizar la transacción
            Feedback.playCorrect(context);
            pendingAction = 6;
            showWantUnlockDialog("1,000");
            wantUnlockDialog.show();
        } else {
            Feedback.playError(context);
        }
    }

    /**
     * Método lanzado cuando el usuario redime 10 jades con estrellas
     * @param v View del botón de redimir
     */
    private void onRedeem10Click(View v) {
        if (userProfile.getStars() >= 200) {
            // El usuario tiene suficientes estrellas
            Feedback.playCorrect(v.getContext());
            pendingAction = 1;
            showWantUnlockDialog("10");
            wantUnlockDialog.show();
        } else {
            // El usuario no tiene suficientes estrellas
            Feedback.playError(requireContext());
            notEnoughDialog.show();
        }
    }

    /**
     * Método lanzado cuando el usuario redime 200 jades con estrellas
     * @param v View del botón de redimir
     */
    private void onRedeem200Click(View v) {
        if (userProfile.getStars() >= 1100) {
            // El usuario tiene suficientes estrellas
            Feedback.playCorrect(v.getContext());
            pendingAction = 2;
            showWantUnlockDialog("200");
            wantUnlockDialog.show();
        } else {
            // El usuario no tiene suficientes estrellas
            Feedback.playError(requireContext());
            notEnoughDialog.show();
        }
    }

    /**
     * Método lanzado cuando el usuario redime 500 jades con estrellas
     * @param v View del botón de redimir
     */
    private void onRedeem500Click(View v) {
        if (userProfile.getStars() >= 2000) {
            // El usuario tiene suficientes estrellas
            Feedback.playCorrect(v.getContext());
            pendingAction = 3;
            showWantUnlockDialog("500");
            wantUnlockDialog.show();
        } else {
            // El usuario no tiene suficientes estrellas
            Feedback.playError(requireContext());
            notEnoughDialog.show();
        }
    }

    /**
     * Método lanzado cuando el usuario redime 1000 jades con estrellas
     * @param v View del botón de redimir
     */
    private void onRedeem1000Click(View v) {
        if (userProfile.getStars() >= 3500) {
            // El usuario tiene suficientes estrellas
            Feedback.playCorrect(v.getContext());
            pendingAction = 4;
            showWantUnlockDialog("1,000");
            wantUnlockDialog.show();
        } else {
            // El usuario no tiene suficientes estrellas
            Feedback.playError(requireContext());
            notEnoughDialog.show();
        }
    }

    /**
     * Ejecuta la acción pendiente confirmada por el usuario: redimir jades con estrellas
     * (1 a 4) o comprar jades con dinero real mediante Play Billing (5 y 6)
     */
    private void onWantUnlockConfirm(View v) {
        Feedback.playCorrect(requireContext());
        Map<String, Object> map;
        if (pendingAction == 1) {
            // Actualizar estrellas del usuario
            int newStars = playerStats.getStars() - 200;
            // Actualizar jades del usuario
            int newJades = playerStats.getJades() + 10;
            // Actualizar experiencia del usuario
            int newExp = playerStats.getExperience() + 200;
            playerStats.setStars(newStars);
            playerStats.setJades(newJades);
            userProfile.setStars(newStars);
            userProfile.setJades(newJades);

            map = new HashMap<>();
            map.put("stars", playerStats.getStars());
            map.put("jades", playerStats.getJades());
            map.put("experience", newExp);
            loadingDialog.show();
            onPurchaseSuccess(map, "10");
            Log.e(TAG, map.toString());
        } else if (pendingAction == 2) {

            // Actualizar estrellas del usuario
            int newStars = playerStats.getStars() - 1100;
            // Actualizar jades del usuario
            int newJades = playerStats.getJades() + 200;
            // Actualizar experiencia del usuario
            int newExp = playerStats.getExperience() + 1100;
            playerStats.setStars(newStars);
            playerStats.setJades(newJades);
            userProfile.setStars(newStars);
            userProfile.setJades(newJades);

            map = new HashMap<>();
            map.put("stars", playerStats.getStars());
            map.put("jades", playerStats.getJades());
            map.put("experience", newExp);
            loadingDialog.show();
            onPurchaseSuccess(map, "200");
            Log.e(TAG, map.toString());

        } else if (pendingAction == 3) {
            // Actualizar estrellas del usuario
            int newStars = playerStats.getStars() - 2000;
            // Actualizar jades del usuario
            int newJades = playerStats.getJades() + 500;
            // Actualizar experiencia del usuario
            int newExp = playerStats.getExperience() + 2000;
            playerStats.setStars(newStars);
            playerStats.setJades(newJades);
            userProfile.setStars(newStars);
            userProfile.setJades(newJades);

            map = new HashMap<>();
            map.put("stars", playerStats.getStars());
            map.put("jades", playerStats.getJades());
            map.put("experience", newExp);
            loadingDialog.show();
            onPurchaseSuccess(map, "500");
            Log.e(TAG, map.toString());

        } else if (pendingAction == 4) {
            // Actualizar estrellas del usuario
            int newStars = playerStats.getStars() - 3500;
            // Actualizar jades del usuario
            int newJades = playerStats.getJades() + 1000;
            // Actualizar experiencia del usuario
            int newExp = playerStats.getExperience() + 3500;
            playerStats.setStars(newStars);
            playerStats.setJades(newJades);
            userProfile.setStars(newStars);
            userProfile.setJades(newJades);

            map = new HashMap<>();
            map.put("stars", playerStats.getStars());
            map.put("jades", playerStats.getJades());
            map.put("experience", newExp);
            loadingDialog.show();
            onPurchaseSuccess(map, "1,000");
            Log.e(TAG, map.toString());
        } else if (pendingAction == 5) {

            // COMPRAR JADES - COMPRA DIRECTA
            loadingDialog.show();
            // Obtener detalles de facturación
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(jade200Sku)
                    .build();
            billingClient.launchBillingFlow(requireActivity(), flowParams);
        } else if (pendingAction == 6) {
            // COMPRAR JADES - COMPRA DIRECTA
            loadingDialog.show();
            // Obtener detalles de facturación
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(jade1000Sku)
                    .build();
            billingClient.launchBillingFlow(requireActivity(), flowParams);
        }
        pendingAction = 0;
        wantUnlockDialog.dismiss();
    }

    /**
     * Método para cerrar la ventana de confirmación de redimición o compra tocando
     * el fondo de la ventana
     * @param v View del fondo de la ventana
     */
    private static void onWantUnlockWindowClick(View v) {
        wantUnlockDialog.dismiss();
    }

    /**
     * Método que crea la ventana para confirmar o cancelar la redimición o compra
     * @param totalJades Cantidad de jades a redimir o comprar
     */
    private void showWantUnlockDialog(String totalJades) {
        View dialogView = getLayoutInflater().inflate(R.layout.notify_want_unlock, null);
        wantUnlockDialog = new Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        wantUnlockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        wantUnlockDialog.setContentView(dialogView);
        wantUnlockDialog.setCancelable(true);

        TextView title = (AutofitTextView) dialogView.findViewById(R.id.notify_want_unlock_title);
        TextView jades = (AutofitTextView) dialogView.findViewById(R.id.amount_jades);
        RelativeLayout okButton = dialogView.findViewById(R.id.notify_want_unlock_button);
        RelativeLayout layout = dialogView.findViewById(R.id.notify_want_unlock_window);

        if (userProfile.getLanguage() == Language.SPANISH.ordinal()) {
            title.setText(getResources().getString(R.string.transaction_continue_es));
        } else {
            title.setText(getResources().getString(R.string.transaction_continue_en));
        }
        jades.setText(totalJades);
        okButton.setOnClickListener(v -> onWantUnlockConfirm(v));
        layout.setOnClickListener(v -> onWantUnlockWindowClick(v));

        dialogView.setFocusableInTouchMode(true);
        dialogView.requestFocus();
        dialogView.setOnKeyListener((view, i, keyEvent) -> onWantUnlockKey(view, i, keyEvent));
    }

    /**
     * Método que maneja la ventana de de redimición o compra según la tecla que el usuario oprima.
     * Cierra la ventana si es la tecla de retroceso
     * @param v View del botón precionado
     * @param i Código del botón presionado
     * @param keyEvent Información sobre el botón precionado por el usuario
     * @return Determina si el botón de retroceso fue presionado
     */
    private static boolean onWantUnlockKey(View v, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            wantUnlockDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Método que maneja la tecla precionada por el usuario en la ventana de
     * jades insuficientes
     * @param v View del botón precionado
     * @param i Código del botón precionado
     * @param keyEvent Información del botón precionado
     * @return Determina si el botón de retroceso fue precionado
     */
    private static boolean onNotEnoughKey(View v, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            notEnoughDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Método que cierra la ventana de jades insuficientes al tocar el fondo de la ventana
     * @param v View del fondo de la ventana
     */
    private static void onNotEnoughWindowClick(View v) {
        notEnoughDialog.dismiss();
    }

    /**
     * Método que cierra la ventana de  jades insuficientes al hacer click
     * en el botón de cierre
     * @param v View del botón
     */
    private void onNotEnoughOkClick(View v) {
        Feedback.playCorrect(requireActivity());
        notEnoughDialog.dismiss();
    }

    /**
     * Cierra la ventana de carga si el usuario precionó el botón
     * de retroceso
     * @param v View del botón
     * @param i Código del botón
     * @param keyEvent Información del botón
     * @return Determina si el botón de retroceso fue pulsado
     */
    private static boolean onLoadingKey(View v, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * Método ejecutado cuando una compra o redimición de jades es satisfactoria. Guarda la
     * información del usuario localmente y en la nube y muestra la ventana de compra finalizada
     * @param map Campos del usuario a actualizar en la nube
     * @param amount Cantidad de jades obtenidos a mostrar
     */
    private void onPurchaseSuccess(Map<String, Object> map, String amount) {
        // Actualizar información localmente
        database.getUserDao().update(userProfile);
        // Actualizar información en la nube
        FirestoreSync.updateUserFields(userProfile, map);
        ProfileHolder.getInstance().setProfile(playerStats);
        // Cerrar la ventana de carga
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showPurchaseSuccessDialog(amount);
        purchaseSuccessDialog.show();
    }

    /**
     * Realiza una petición al servidor enviando los datos de la compra para ser
     * verificados y finalmente confirma la transacción en la plataforma de
     * Play Billing
     * @param purchase Objeto con la compra a verificar
     * @param context Contexto o View principal de la ventana
     */
    private void verifyPurchase(Purchase purchase, Context context) {
        String requestUrl = System.getProperty("okan.verifyPurchaseUrl", "http://127.0.0.1:8787/verifyPurchase") + "?purchaseToken=" + purchase.getPurchaseToken()+
                "&purchaseTime="+ purchase.getPurchaseTime() +
                "&orderId="+ purchase.getOrderId();
        // Método 1: POST
        StringRequest responseRequest = new StringRequest(1, requestUrl,
                response -> onVerifyResponse(purchase, response),
                error -> onVerifyError(purchase, error));
        Volley.newRequestQueue(context).add(responseRequest);
    }

    /**
     * Inicia la concesión de Jades al usuario una vez la compra ha sido verificada en
     * el servidor
     * @param purchase Objeto con la compra verificada
     * @param response Respuesta del servidor con un valor lógico que indica si la compra
     *                 es válida desde el servidor
     */
    private void onVerifyResponse(Purchase purchase, String response) {
        try {
            JSONObject json = new JSONObject(response);
            boolean isValid = json.getBoolean("isValid");
            if (isValid) {
                // Confirmar la compra
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.consumeAsync(consumeParams, (billingResult, outToken) -> {
                    onPurchaseResponse(purchase, billingResult, outToken);
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "###########################################################222 FINISH PURCHASE WITH ERROR: "+purchase.getOrderId());
        }
    }

    /**
     * Muestra un registro de error en la consola de código
     * @param purchase Objeto con la compra que no se pudo verificar
     * @param error Error obtenido desde el servidor
     */
    private static void onVerifyError(Purchase purchase, VolleyError error) {
        Log.e(TAG, "###########################################################111 FINISH PURCHASE WITH ERROR: "+purchase.getOrderId());
    }

    /**
     * Méotodo ejecutado con la respuesta de la plataforma de Play Billing afirmando el
     * se se ha completado satisfactíoramente la compra de jades, si la compra ha
     * sido rechazada o hubo un error
     * @param purchase Objeto con la compra a remover de la lista de compras pendientes
     * @param billingResult Resultado que determina el estado de la compra
     * @param outToken Token de la compra consumida
     */
    private void onPurchaseResponse(Purchase purchase, BillingResult billingResult, String outToken) {
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "### RESPONSE: " + billingResult.getResponseCode());
            // Obtener el ID del producto comprado
            if (pack1Id.equalsIgnoreCase(purchase.getSkus().get(0))) {

                // Actualizar jades del usuario
                int newJades = playerStats.getJades() + 200;
                // Actualizar experiencia del usuario
                int newExp = playerStats.getExperience() + 200;
                playerStats.setJades(newJades);
                userProfile.setJades(newJades);

                Map<String, Object> map = new HashMap<>();
                map.put("jades", playerStats.getJades());
                map.put("experience", newExp);
                onPurchaseSuccess(map, "200");
                Log.e(TAG, "### Consumed 200 Jades");

            } else if (pack2Id.equalsIgnoreCase(purchase.getSkus().get(0))) {

                // Actualizar jades del usuario
                int newJades = playerStats.getJades() + 1000;
                // Actualizar experiencia del usuario
                int newExp = playerStats.getExperience() + 1000;
                playerStats.setJades(newJades);
                userProfile.setJades(newJades);

                Map<String, Object> map = new HashMap<>();
                map.put("jades", playerStats.getJades());
                map.put("experience", newExp);
                onPurchaseSuccess(map, "1,000");
                Log.e(TAG, "### Consumed 1000 Jades");

            }
            Log.e(TAG, "### FINISH PURCHASE: " + purchase.getPackageName());
        } else if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.ERROR) {
            Log.e(TAG, "###########################################################333 FINISH PURCHASE WITH ERROR: "+purchase.getOrderId());
        } else {
            Log.e(TAG, "######### OOOOPS");
        }
    }
}
