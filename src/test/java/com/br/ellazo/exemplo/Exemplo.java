/*
 * Prints, for a sample Produto, each value Retorno derives from it, then rebuilds a Produto from a
 * one-row MatrixCursor to show the cursor round trip. Produto supplies the methods Retorno calls,
 * and main can set its private fields because it is nested in Exemplo.
 */
package com.br.ellazo.exemplo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.br.ellazo.core.Retorno;

import java.util.Arrays;

/**
 * Example: an app's entity, and what Retorno gives for it. Kept out of the library's jar; the README
 * says how to run it.
 */
public class Exemplo {
	
	public static class Produto {
		private Integer id;
		private String descricao;
		
		public String getNomeTabela(){
			return "produto";
		}
		
		public String[] getColunas(){
			return new String[]{"id", "descricao"};
		}
		
		public Integer getId(){
			return id;
		}
		
		public ContentValues carregarValues(){
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("descricao", descricao);
			return values;
		}
		
		public Produto carregarEntidade(Cursor cursor){
			Produto produto = new Produto();
			produto.id = cursor.getInt(0);
			produto.descricao = cursor.getString(1);
			return produto;
		}
	}
	
	public static void main(String[] args){
		Produto produto = new Produto();
		produto.id = 1;
		produto.descricao = "Caneta";
		
		String[] colunas = Retorno.retornaGetColunasObjeto(produto);
		System.out.println("ContentValues: " + Retorno.retornarContentValuesObjeto(produto));
		System.out.println("Tabela: " + Retorno.retornarNomeDaTabelaObjeto(produto));
		System.out.println("Colunas: " + Arrays.toString(colunas));
		System.out.println("Where: " + Retorno.retornaWhereNomeCampoIdObjeto(produto));
		System.out.println("Where args: " + Arrays.toString(Retorno.retornaWhereValorCampoIdObjeto(produto)));
		
		// A cursor as a query on the table would give it.
		MatrixCursor cursor = new MatrixCursor(colunas);
		// The row follows the order of colunas, matching the positions carregarEntidade reads: id
		// at 0, descricao at 1.
		cursor.addRow(new Object[]{produto.id, produto.descricao});
		// A fresh cursor sits before its first row, where carregarEntidade would fail and Retorno
		// would return null, so it is moved onto the row first.
		cursor.moveToFirst();
		Produto carregado = Retorno.retornaCarregarEntidadeObjeto(Produto.class, cursor);
		System.out.println("Carregado do cursor: id " + carregado.id + ", descricao " + carregado.descricao);
	}
}
