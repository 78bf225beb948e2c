/*
 * Tests Retorno, which takes an entity object or its class and returns what the entity's own
 * methods give: table name, columns, ContentValues, the id's where clause and argument, and
 * entities built from a cursor or a file line. Pessoa supplies those methods, and SoLinha has only
 * the one-argument line converter. Each test gets a fresh in-memory SQLite table from criarTabela,
 * fills it through inserir and reads it back. The last tests pin down null results for objects
 * lacking a method, classes that cannot be instantiated, failing calls and a null column array.
 */
package com.br.ellazo.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RetornoTest {
	
	/**
	 * Holds the methods Retorno calls; carregarEntidade reads by position, so getColunas must list
	 * id before nome for queries built from it to line up.
	 */
	public static class Pessoa {
		public Integer id;
		public String nome;
		
		public String getNomeTabela(){
			return "pessoa";
		}
		
		public String[] getColunas(){
			return new String[]{"id", "nome"};
		}
		
		public Integer getId(){
			return id;
		}
		
		public ContentValues carregarValues(){
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("nome", nome);
			return values;
		}
		
		public Pessoa carregarEntidade(Cursor cursor){
			return pessoa(cursor.getInt(0), cursor.getString(1));
		}
		
		public ArrayList<Pessoa> carregarListaEntidade(Cursor cursor){
			ArrayList<Pessoa> lista = new ArrayList<>();
			while(cursor.moveToNext()){
				lista.add(carregarEntidade(cursor));
			}
			return lista;
		}
		
		/**
		 * Appends extra to the name so a test can see which value Retorno passed; a non-numeric
		 * first field makes Integer.valueOf throw.
		 */
		public Pessoa converteLinhaArquivoEmObjeto(List<String> linha, Object extra){
			return pessoa(Integer.valueOf(linha.get(0)), linha.get(1) + extra);
		}
	}
	
	/**
	 * Offers only the one-argument converter, used when Retorno has no extra value to pass.
	 */
	public static class SoLinha {
		public Pessoa converteLinhaArquivoEmObjeto(List<String> linha){
			return pessoa(Integer.valueOf(linha.get(0)), linha.get(1));
		}
	}
	
	private static final List<String> LINHA = Arrays.asList("7", "Ana");
	
	private SQLiteDatabase db;
	
	private static Pessoa pessoa(int id, String nome){
		Pessoa pessoa = new Pessoa();
		pessoa.id = id;
		pessoa.nome = nome;
		return pessoa;
	}
	
	@Before
	public void criarTabela(){
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE pessoa (id INTEGER PRIMARY KEY, nome TEXT)");
	}
	
	private void inserir(Pessoa pessoa){
		db.insertOrThrow(Retorno.retornarNomeDaTabelaObjeto(pessoa), null,
				(ContentValues) Retorno.retornarContentValuesObjeto(pessoa));
	}
	
	private Cursor buscarTodas(){
		// Ordering by id returns 3 "Bia" before 7 "Ana" whatever the insert order.
		return db.query(Retorno.retornarNomeTabelaObjeto(Pessoa.class), Retorno.retornaGetColunasObjeto(Pessoa.class),
				null, null, null, null, "id");
	}
	
	@Test
	public void contentValuesGravamALinha(){
		inserir(pessoa(7, "Ana"));
		Cursor cursor = db.rawQuery("SELECT id, nome FROM pessoa", null);
		cursor.moveToFirst();
		assertEquals(7, cursor.getInt(0));
		assertEquals("Ana", cursor.getString(1));
	}
	
	@Test
	public void nomeDaTabelaPeloObjetoEPelaClasse(){
		assertEquals("pessoa", Retorno.retornarNomeDaTabelaObjeto(new Pessoa()));
		assertEquals("pessoa", Retorno.retornarNomeTabelaObjeto(Pessoa.class));
	}
	
	@Test
	public void colunasPeloObjetoEPelaClasse(){
		String[] colunas = {"id", "nome"};
		assertArrayEquals(colunas, Retorno.retornaGetColunasObjeto(new Pessoa()));
		assertArrayEquals(colunas, Retorno.retornaGetColunasObjeto(Pessoa.class));
	}
	
	@Test
	public void whereDoIdPelaPrimeiraColuna(){
		// Pessoa's first column is "id", giving "id = ?" with spaces, unlike the "id=?" form that
		// retornarStringFormatadaPreparedStatement builds.
		assertEquals("id = ?", Retorno.retornaWhereNomeCampoIdObjeto(new Pessoa()));
	}
	
	@Test
	public void valorDoIdEmTexto(){
		// getId gives 7, which Retorno returns as the single selection argument "7".
		assertArrayEquals(new String[]{"7"}, Retorno.retornaWhereValorCampoIdObjeto(pessoa(7, "Ana")));
	}
	
	@Test
	public void entidadeCarregadaPeloId(){
		Pessoa ana = pessoa(7, "Ana");
		// A second row ensures the where clause really selects by id rather than the table holding
		// one row.
		inserir(pessoa(3, "Bia"));
		inserir(ana);
		Cursor cursor = db.query(Retorno.retornarNomeDaTabelaObjeto(ana), Retorno.retornaGetColunasObjeto(ana),
				Retorno.retornaWhereNomeCampoIdObjeto(ana), Retorno.retornaWhereValorCampoIdObjeto(ana), null, null, null);
		cursor.moveToFirst();
		Pessoa carregada = Retorno.retornaCarregarEntidadeObjeto(Pessoa.class, cursor);
		assertEquals(Integer.valueOf(7), carregada.id);
		assertEquals("Ana", carregada.nome);
	}
	
	@Test
	public void listaCarregadaDoCursor(){
		inserir(pessoa(7, "Ana"));
		inserir(pessoa(3, "Bia"));
		ArrayList<Pessoa> lista = Retorno.retornarCarregarListaEntidadeObjeto(Pessoa.class, buscarTodas());
		assertEquals(2, lista.size());
		assertEquals("Bia", lista.get(0).nome);
		assertEquals("Ana", lista.get(1).nome);
	}
	
	@Test
	public void whereDoPreparedStatementBuscaPelasColunas(){
		inserir(pessoa(7, "Ana"));
		// Columns are joined as "name=?" with " AND ", and the arguments "7" and "Ana" must match
		// exactly the one inserted row.
		String where = Retorno.retornarStringFormatadaPreparedStatement(new String[]{"id", "nome"});
		assertEquals("id=? AND nome=?", where);
		assertEquals(1, db.query("pessoa", null, where, new String[]{"7", "Ana"}, null, null, null).getCount());
	}
	
	@Test
	public void cpfVenceAPosicaoESemElesSoALinha(){
		// With "123" and 4, the non-null third argument becomes extra; with null it falls back to
		// 4; with both null, SoLinha's one-argument converter is called and the name stays "Ana".
		assertEquals("Ana123", Retorno.<Pessoa>retornarConverteLinhaArquivoEmObjeto(Pessoa.class, LINHA, "123", 4).nome);
		assertEquals("Ana4", Retorno.<Pessoa>retornarConverteLinhaArquivoEmObjeto(Pessoa.class, LINHA, null, 4).nome);
		assertEquals("Ana", Retorno.<Pessoa>retornarConverteLinhaArquivoEmObjeto(SoLinha.class, LINHA, null, null).nome);
	}
	
	@Test
	public void semMetodoOuComFalhaDaNull(){
		// Object has none of the entity methods, so Retorno gives null instead of throwing.
		assertNull(Retorno.retornarContentValuesObjeto(new Object()));
		assertNull(Retorno.retornaWhereNomeCampoIdObjeto(new Object()));
		// Integer has no no-argument constructor.
		assertNull(Retorno.retornarNomeTabelaObjeto(Integer.class));
		// carregarEntidade throws on a cursor before its first row.
		assertNull(Retorno.retornaCarregarEntidadeObjeto(Pessoa.class, buscarTodas()));
	}
	
	@Test
	public void preparedStatementDeArrayVazioENulo(){
		// An empty array gives an empty string; only a null array gives null.
		assertEquals("", Retorno.retornarStringFormatadaPreparedStatement(new String[0]));
		assertNull(Retorno.retornarStringFormatadaPreparedStatement(null));
	}
}
