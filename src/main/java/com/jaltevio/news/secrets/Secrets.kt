package com.jaltevio.news.secrets

/**
 * Kotlin front for getters implemented in native code. JNI binds each external fun to a symbol in
 * the "secrets" library whose name is built from this package, this class and the method name.
 * Renaming any of these breaks that link. The call then throws UnsatisfiedLinkError when it is
 * first used, not when the library loads. Each getter takes a package name and returns what the
 * native side produces for it. Nothing on this side checks or caches the value.
 */
class Secrets {
  companion object {
    /**
     * The companion's init runs in the class's static initializer. So the library loads once,
     * before any Secrets instance exists or any external method can be called. If the library
     * can't be found, loadLibrary throws UnsatisfiedLinkError during class initialization, and
     * later uses of Secrets fail with NoClassDefFoundError.
     */
    init {
      //Name of the compiled lib.
      System.loadLibrary("secrets")
    }
  }
  //Method to retrieve air ship secret.
  external fun getAyrshireliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getAyrshireliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getAyrshireliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getBelfastAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getBelfastFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getBelfastJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getBirminghamAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getBirminghamFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getBirminghamJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getBristolliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getBristolliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getBristolliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getCambridgenewsAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getCambridgenewsFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getCambridgenewsJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getCorkbeoAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getCorkbeoFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getCorkbeoJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getCornwallliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getCornwallliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getCornwallliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getCoventryAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getCoventryFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getCoventryJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getDailyexpressAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getDailyexpressFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getDailyexpressJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getDailystarAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getDailystarFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getDailystarJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getDerbytelegraphAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getDerbytelegraphFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getDerbytelegraphJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getDevonliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getDevonliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getDevonliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getDublinliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getDublinliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getDublinliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getEdinburghliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getEdinburghliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getEdinburghliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getEssexliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getEssexliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getEssexliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getFootballlondonAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getFootballlondonFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getFootballlondonJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getFootballnortheastAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getFootballnortheastFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getFootballnortheastJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getFootballyorkshireAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getFootballyorkshireFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getFootballyorkshireJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getGazetteAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getGazetteFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getGazetteJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getGetreadingAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getGetreadingFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getGetreadingJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getGetsurreyAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getGetsurreyFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getGetsurreyJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getGlasgowliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getGlasgowliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getGlasgowliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getGlouceshireliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getGlouceshireliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getGlouceshireliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getHuddersfieldAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getHuddersfieldFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getHuddersfieldJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getHulldailymailAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getHulldailymailFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getHulldailymailJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getIrishAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getIrishFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getIrishJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getKentliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getKentliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getKentliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getLanarkshireliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getLanarkshireliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getLanarkshireliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getLancsliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getLancsliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getLancsliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getLeedsliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getLeedsliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getLeedsliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getLeicestermercuryAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getLeicestermercuryFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getLeicestermercuryJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getLincolnshireliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getLincolnshireliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getLincolnshireliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getLiverpoolAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getLiverpoolFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getLiverpoolJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getLiverpoolfcAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getLiverpoolfcFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getLiverpoolfcJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getManchesteruniAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getManchesteruniFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getManchesteruniJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getMenAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getMenFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getMenJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getMirrorAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getMirrorFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getMirrorJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getMirrorfootballAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getMirrorfootballFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getMirrorfootballJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getMylondonAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getMylondonFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getMylondonJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getNewcastleAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getNewcastleFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getNewcastleJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getNorthwalesAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getNorthwalesFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getNorthwalesJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getNottinghampostAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getNottinghampostFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getNottinghampostJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getOkmagAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getOkmagFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getOkmagJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getPlymouthheraldAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getPlymouthheraldFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getPlymouthheraldJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getRecordAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getRecordFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getRecordJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getRenfrewshireliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getRenfrewshireliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getRenfrewshireliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getRsvpliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getRsvpliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getRsvpliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getSomersetliveAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getSomersetliveFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getSomersetliveJwLicense(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getStokesentinelAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getStokesentinelFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getStokesentinelJwLicense(packageName: String): String

  //Method to retrieve Taboola API key.
  external fun getTaboolaApiKey(packageName: String): String

  //Method to retrieve air ship secret.
  external fun getWalesonlineAirshipSecret(packageName: String): String

  //Method to retrieve fb client token.
  external fun getWalesonlineFacebookClientToken(packageName: String): String

  //Method to retrieve JW player license.
  external fun getWalesonlineJwLicense(packageName: String): String

  //Method to retrieve login radius API secret.
  external fun getLoginRadiusApiSecret(packageName: String): String
}
