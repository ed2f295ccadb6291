package jp.co.belvinor.ph.diagram.sdk.curves

/** R410A の特性テーブル */
class CurveTable2 : RefrigerantTable(CurveTables2.factory.eos, { SeriesCatalogAlt.buildSeriesList() })
